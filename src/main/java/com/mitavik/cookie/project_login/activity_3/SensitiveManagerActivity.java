/*
 * Shows a Baidu map with the device's position, the sensitive points fetched from the server, a
 * collapsible paged list of those points, and a dialog that adds a new point at the map center.
 * Network and geocoder callbacks store their results in fields and post a Message whose arg1
 * selects the work; SensitiveManagerHandler then updates views and overlays. The arg1 codes are 0
 * for failure, 1 for a list page, 2 for an add reply and 3 for all points. Fields such as page,
 * moreable, strMessage and clusterManager are shared by these callbacks. onCreate must run
 * initialize before setEventListener, because the listeners use the objects that initialize
 * creates.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.mitavik.bottomdialog.v4.BottomDialog;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.SensitiveBottomAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterSensitiveBottomData;
import com.mitavik.cookie.project_login.network.JsonBeanAddSensitivePoint;
import com.mitavik.cookie.project_login.network.JsonBeanAllSensitivePoint;
import com.mitavik.cookie.project_login.network.JsonBeanSensitiveList;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.pointmanager.CookieSensitivePointClusterManager;
import com.mitavik.cookie.project_login.pointmanager.LatlngSensitivePointBaidu;
import com.mitavik.cookie.project_login.utils.GeoCoderU;

import java.util.ArrayList;
import java.util.List;

public class SensitiveManagerActivity extends BaseActivity {

    private ImageView mImageViewCenter;
    private Button mButtonSatellite;
    private Button mButtonTraffic;
    private Button mButtonLocate;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Tracks whether the traffic layer is on; each click on the traffic button flips it and swaps
     * that button's background.
     */
    private boolean isShownTraffic = false;
    /**
     * Tracks whether the map is in satellite mode; each click on the satellite button flips it
     * between normal and satellite.
     */
    private boolean isShownSatellite = false;
    private LocationClient mLocationClient;
    /**
     * The last good location fix; it stays null until the first one arrives, and the locate button
     * does nothing until then.
     */
    private LatLng mLatLngLocate;
    /**
     * The circle drawn around the current fix, kept so the next fix can remove it before drawing a
     * new one.
     */
    private Overlay mOverlayLocation;
    private ImageView mImageViewBottom;
    private ListView mListViewBottom;
    private View viewFoot;
    private TextView textViewFoot;
    private SensitiveBottomAdapter mSensitiveBottomAdapter;
    private List<AdapterSensitiveBottomData> mAdapterSensitiveBottomDataList;
    /**
     * The preview circle for a point being added; drawRadius replaces it and closing the dialog
     * removes it.
     */
    private Overlay mOverlayRadius;
    private OverlayOptions mOverlayOptionsPoint;
    /**
     * Every marker and circle drawn for sensitive points, so they can be removed before the points
     * are redrawn for a new zoom.
     */
    private List<Overlay> mOverlayList;
    /**
     * All points from the latest all-points reply; the cluster manager is built from this list.
     */
    private List<LatlngSensitivePointBaidu> mLatlngSensitivePointBaiduList;
    /**
     * The points or clusters drawn at the current zoom; it stays empty until a cluster manager
     * exists.
     */
    private List<LatlngSensitivePointBaidu> mLatlngSensitivePointBaiduListShow;
    private NetWorkOperate mNetWorkOperate;
    private String strToken;
    private SensitiveManagerHandler handler;
    /**
     * The next list page to request; it starts at 1, grows by one after each page arrives, and is
     * reset to 1 after a point is added.
     */
    private int page = 1;
    /**
     * Gates paging so that only one list request is outstanding; it is cleared when a request is
     * sent and set again on a reply or a failure.
     */
    private boolean moreable = true;
    private boolean isShownBottom = false;
    /**
     * Name field of the most recently opened add dialog; it is null until the first dialog, so
     * geocoder results are dropped until then.
     */
    private EditText mEditTextAddress;
    private GeoCoderU mGeoCoderU;
    /**
     * True until the first fix has centered the map; later fixes only move the marker.
     */
    private boolean isFirstTime = true;
    /**
     * Text for showMessageDialog, set by a network failure, by an add reply or by an empty name
     * before the dialog is shown.
     */
    private String strMessage = "...";
    private String strPointType = "1";
    private String strRadius = "50";
    /**
     * Stays null until the first all-points reply is handled, so map moves before then only redraw
     * the current show list.
     */
    private CookieSensitivePointClusterManager clusterManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensitive_manager);
        initialize();
        setEventListener();
        // The points are asked for once their listener is set, so the reply can't miss it.
        mNetWorkOperate.getAllSensitivePoint(strToken,"1");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets the activity's resume and pause calls so that it follows the
        // activity's lifecycle.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic fixes, so the listener no longer draws on the map after the map view
        // is destroyed.
        mLocationClient.stop();
        mMapView.onDestroy();
    }

    private void initialize(){

        setBackVisibility(true);
        setTitle(R.string.sensitive_manager);
        // The token is sent with every server request; it is null if the launching intent carries
        // no TOKEN extra.
        strToken = getIntent().getStringExtra("TOKEN");
        mImageViewCenter = findViewById(R.id.iv_activity_sensitivemanager_center);
        mButtonSatellite = findViewById(R.id.btn_activity_sensitive_satellite);
        mButtonTraffic = findViewById(R.id.btn_activity_sensitive_traffic);
        mButtonLocate = findViewById(R.id.btn_activity_sensitive_locate);
        mMapView = findViewById(R.id.mapview_baidu);
        mBaiduMap = mMapView.getMap();
        // Rotation and overlooking are turned off, so the map stays flat and north-up.
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mLocationClient = new LocationClient(this);
        // Options must be set before start so the client uses the high-accuracy mode and the 5000
        // ms interval.
        initLocation();
        mLocationClient.start();
        mImageViewBottom = findViewById(R.id.iv_view_sensitive_bottom);
        mListViewBottom = findViewById(R.id.lv_view_sensitive_bottom);
        viewFoot = LayoutInflater.from(this).inflate(R.layout.view_footer,null);
        textViewFoot = viewFoot.findViewById(R.id.tv_viewfooter);
        textViewFoot.setText("正在加载...");
        // The footer is not selectable, and it shows the loading text until the first list reply
        // or failure hides it.
        mListViewBottom.addFooterView(viewFoot,null,false);
        mAdapterSensitiveBottomDataList = new ArrayList<>();
        mLatlngSensitivePointBaiduList = new ArrayList<>();
        mLatlngSensitivePointBaiduListShow = new ArrayList<>();
        mOverlayList = new ArrayList<>();
        mSensitiveBottomAdapter = new SensitiveBottomAdapter(this,mAdapterSensitiveBottomDataList);
        mListViewBottom.setAdapter(mSensitiveBottomAdapter);
        mNetWorkOperate = new NetWorkOperate();
        // The handler is created on the main thread during onCreate, so handleMessage runs there
        // and may touch views.
        handler = new SensitiveManagerHandler();
        mGeoCoderU = new GeoCoderU();
    }

    private void setEventListener(){

        mLocationClient.registerLocationListener(new MyBaiDuLocationListener());
        mImageViewCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The preview circle starts at 50 m, which matches the default radius the dialog
                // sends.
                drawRadius(50);
                showAddSensitivePointDialog();
            }
        });
        mButtonSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isShownSatellite) {
                    isShownSatellite = false;
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                }else{
                    isShownSatellite = true;
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
            }
        });
        mButtonTraffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShownTraffic){
                    isShownTraffic = false;
                    view.setBackgroundResource(R.drawable.traffic_map);
                }else {
                    isShownTraffic = true;
                    view.setBackgroundResource(R.drawable.traffic_map_on);
                }
                mBaiduMap.setTrafficEnabled(isShownTraffic);
            }
        });
        mButtonLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLatLngLocate!=null)moveToCenter(mLatLngLocate);
            }
        });
        mImageViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isShownBottom){
                    isShownBottom = false;
                    mListViewBottom.setVisibility(View.GONE);
                    mImageViewBottom.setImageResource(R.drawable.icon_sensitive_up);
                }else {
                    isShownBottom = true;
                    mListViewBottom.setVisibility(View.VISIBLE);
                    mImageViewBottom.setImageResource(R.drawable.icon_sensitive_down);
                    // Only the first opening with an empty list fetches page 1; later openings
                    // reuse the rows already loaded.
                    if (mAdapterSensitiveBottomDataList.size()==0){
                        mNetWorkOperate.getSensitiveList(strToken,page+"","1");
                    }
                    // Both list listeners are set again on each opening, and each call replaces
                    // the listener set before, so none are stacked.
                    mListViewBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // The footer can't be clicked, so i always indexes a row of the
                            // adapter's data list.
                            AdapterSensitiveBottomData data = mAdapterSensitiveBottomDataList.get(i);
                            LatLng latLng = new LatLng(Double.valueOf(data.getLatitude()),Double.valueOf(data.getLongitude()));
                            moveToCenter(latLng);
                        }
                    });
                    mListViewBottom.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int i) {
                        }

                        // Example: when the first visible row is 10, 5 rows are visible and the
                        // total is 15 (footer included), 10+5 equals 15 and the next page is
                        // requested. The i2 > i1 check keeps a list that fits on the screen from
                        // paging.
                        @Override
                        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                            // load the next page once the last item is visible
                            if (i2 > i1 && moreable&&i + i1 == i2){
                                Log.e("Tag","listView.scroll to end");
                                textViewFoot.setVisibility(View.VISIBLE);
                                mNetWorkOperate.getSensitiveList(strToken,page+"","1");
                                // Clearing moreable stops further onScroll calls from sending the
                                // same page again until the handler sets it back.
                                moreable=false;
                            }
                        }
                    });
                }
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Old point overlays are removed first, so the points for the new zoom are not
                // drawn over stale clusters.
                for (Overlay overlay :mOverlayList ){
                    overlay.remove();
                }

               if (clusterManager != null) {
                   // Zoom is truncated before clustering; for example, a zoom of 15.7 asks for the
                   // clusters of level 15.
                   mLatlngSensitivePointBaiduListShow = clusterManager.getClusterList((int)(mapStatus.zoom));
               }
               for (int i = 0;i<mLatlngSensitivePointBaiduListShow.size();i++){
                   markPoint(mLatlngSensitivePointBaiduListShow.get(i));
               }
            }
        });

        mNetWorkOperate.setOnGetSensitiveListCompleteListener(new NetWorkOperate.OnGetSensitiveListCompleteListener() {
            @Override
            public void onGetSensitiveCompleteListener(JsonBeanSensitiveList jsonBeanSensitiveList) {

                Message message = new Message();
                // Code 1 tells the handler to add a page of rows; only the row list travels in
                // obj.
                message.arg1 = 1;
                // The rows go to the list on the main thread, where the ListView reads it.
                message.obj = jsonBeanSensitiveList.getData();
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnPostAddSensitivePointCompleteListener(new NetWorkOperate.OnPostAddSensitivePointCompleteListener() {
            @Override
            public void onPostAddSensitivePointCompleteListener(JsonBeanAddSensitivePoint jsonBeanAddSensitivePoint) {

                // The server's message is stored here and shown by the handler in case 2.
                strMessage = jsonBeanAddSensitivePoint.getMsg();
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);

            }
        });

        mNetWorkOperate.setOnGetAllSensitivePointCompleteListener(new NetWorkOperate.OnGetAllSensitivePointCompleteListener() {
            @Override
            public void onGetAllSensitivePointCompleteListener(JsonBeanAllSensitivePoint jsonBeanAllSensitivePoint) {
                // The list is cleared first, so each reply replaces the full point set instead of
                // adding to it.
                mLatlngSensitivePointBaiduList.clear();
                List<JsonBeanAllSensitivePoint.DataBean> list = jsonBeanAllSensitivePoint.getData();
                for (JsonBeanAllSensitivePoint.DataBean dataBean : list){
                    LatLng latLng = new LatLng(Double.valueOf(dataBean.getLat()),
                            Double.valueOf(dataBean.getLng()));
                    mLatlngSensitivePointBaiduList.add(new LatlngSensitivePointBaidu(latLng,dataBean.getPointtype(),
                            dataBean.getPointid(),dataBean.getRadius()));
                }

                Message message = new Message();
                // Code 3 makes the handler build the cluster manager from the list just filled and
                // draw it.
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String string) {
                // The failure text is kept for case 0, which shows it in a dialog.
                strMessage = string;
                Message message = new Message();
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        });

        mGeoCoderU.setOnGetGeoGodeListener(new GeoCoderU.OnGetGeoCodeListener() {
            @Override
            public void onGetLatlng(double v, double v1) {
            }

            @Override
            public void onGetAddress(String s) {
                // A geocoded address fills the name field of the open dialog, and the cursor is
                // moved to the end of that text.
                if (mEditTextAddress != null){
                    mEditTextAddress.setText(s);
                    mEditTextAddress.setSelection(mEditTextAddress.length());
                }

            }
        });
    }

    private void initLocation() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A 5000 ms scan span makes the client send repeated fixes, and each good fix goes through
        // markLocation.
        option.setScanSpan(5000);
        option.setIsNeedAddress(false);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }
    /**
     * Only the target is set, so the current zoom is kept while the map animates to the new
     * center.
     */
    private void moveToCenter(LatLng latLng){

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * Runs on every good fix: it replaces the previous location circle, updates the my-location
     * marker, and only the first fix moves the map.
     */
    private void markLocation(LatLng latLng){

        OverlayOptions myLocationOptions = new CircleOptions().center(latLng).radius(50)
                .fillColor(0x200000FF);
        if (mOverlayLocation != null) mOverlayLocation.remove();
        mOverlayLocation =  mBaiduMap.addOverlay(myLocationOptions);
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData myLocationData = new MyLocationData.Builder()
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .build();
        mBaiduMap.setMyLocationData(myLocationData);
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,false, BitmapDescriptorFactory.fromResource(R.drawable.position)
        );
        mBaiduMap.setMyLocationConfigeration(myLocationConfiguration);
        if (isFirstTime) {
            moveToCenter(latLng);
            isFirstTime = false;
        }
    }

    /**
     * A cluster with a count above 1 gets a marker showing that count; a single point gets an icon
     * and a circle of its own radius. Every overlay is added to mOverlayList. The radius must be
     * an integer string, because Integer.valueOf throws on anything else.
     */
    private void markPoint(LatlngSensitivePointBaidu latlngSensitivePointBaidu){

        int count = latlngSensitivePointBaidu.getCount();
        LatLng latLng = latlngSensitivePointBaidu.getLatLng();
        int radius = Integer.valueOf(latlngSensitivePointBaidu.getRadius());
        if (count>1){
            View view = LayoutInflater.from(this).inflate(R.layout.view_polymerizate_less50, null);
            TextView textView = view.findViewById(R.id.tv_view_polymerizete_less50);
            textView.setText(count+"");
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            mOverlayOptionsPoint = new MarkerOptions().position(latLng).icon(bitmapDescriptor).anchor(0.5f,0.5f);
            mOverlayList.add(mBaiduMap.addOverlay(mOverlayOptionsPoint));
        }else {
            View view= LayoutInflater.from(this).inflate(R.layout.view_sensitive_point,null);
            ImageView imageView = view.findViewById(R.id.iv_view_sensitive_point);
            imageView.setImageResource(R.drawable.sensitive_);
            BitmapDescriptor pointBitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            mOverlayOptionsPoint = new MarkerOptions().position(latLng).icon(pointBitmapDescriptor).anchor(0.5f,0.5f);
            mOverlayList.add(mBaiduMap.addOverlay(mOverlayOptionsPoint));
            OverlayOptions pointCircleOption = new CircleOptions().center(latLng).radius(radius)
                    .fillColor(0x30FF0000);
            mOverlayList.add(mBaiduMap.addOverlay(pointCircleOption));

        }

    }

    /**
     * Draws at the map's current center, so the preview follows where the new point will be
     * placed, and only one preview exists at a time.
     */
    private void drawRadius(int radius){

        if (mOverlayRadius != null) mOverlayRadius.remove();
        OverlayOptions overlayOptions = new CircleOptions().center(mBaiduMap.getMapStatus().target).radius(radius).fillColor(0x30FF0000);
        mOverlayRadius = mBaiduMap.addOverlay(overlayOptions);
    }

    private void getAddress(LatLng latLng){

        // The lookup result arrives later through onGetAddress, which fills the dialog's name
        // field.
        mGeoCoderU.searchAddress(latLng.latitude,latLng.longitude);

    }

    private void showAddSensitivePointDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sensitive_add,null);
        final String[] stringTypes = getResources().getStringArray(R.array.point_type);
        final TextView mTextViewType = view.findViewById(R.id.tv_dialog_sensitive_add_type);
        mEditTextAddress = view.findViewById(R.id.et_dialog_sensitive_add_name);
        SeekBar mSeekBar = view.findViewById(R.id.sb_dialog_sensitive_add_radius);
        final TextView mTextViewRadius = view.findViewById(R.id.tv_dialog_sensitive_add_radius);
        // A new dialog shows the first type and 50 m, so it sends those until they are changed.
        strPointType = "1";
        strRadius = "50";

        // The dialog's point is the map center when it opens; the address lookup for it pre-fills
        // the name field.
        LatLng latLng = mBaiduMap.getMapStatus().target;
        getAddress(latLng);

        mTextViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final BottomDialog mBottomDialog = new BottomDialog();
                View pickerView = LayoutInflater.from(SensitiveManagerActivity.this).inflate(R.layout.dialog_sensitive_bottom_pointtype,null);
                TextView textViewCancel = pickerView.findViewById(R.id.tv_dialog_sensitive_bottom_cancel);
                TextView textViewComplete = pickerView.findViewById(R.id.tv_dialog_sensitive_bottom_complete);
                final NumberPicker mNumberPicker = pickerView.findViewById(R.id.np_dialog_sensitive_bottom);
                mNumberPicker.setDisplayedValues(stringTypes);
                mNumberPicker.setMinValue(0);
                // Picker values run from 0 to one less than the number of types, one value for
                // each displayed string.
                mNumberPicker.setMaxValue(stringTypes.length-1);
                mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                mNumberPicker.setWrapSelectorWheel(false);
                textViewCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mBottomDialog.dismiss();
                    }
                });
                textViewComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The type code is the picker index plus one; for example, index 2 sends
                        // "3" and shows stringTypes[2].
                        strPointType = (mNumberPicker.getValue()+1)+"";
                        mTextViewType.setText(stringTypes[mNumberPicker.getValue()]);
                        mBottomDialog.dismiss();
                    }
                });

                mBottomDialog.setContentView(pickerView);
                mBottomDialog.show(getSupportFragmentManager(),"bottomDialog");
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The radius is 50 m plus the bar's progress; for example, progress 30 gives 80,
                // so "80" is sent and "80米" is shown.
                int radius = 50+progress;
                drawRadius(radius);
                strRadius = radius+"";
                mTextViewRadius.setText(strRadius+"米");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        builder.setView(view);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                String name = mEditTextAddress.getText().toString();
                // An empty name sends nothing and shows the error text in a dialog instead.
                if (name.equals("")){
                    strMessage = "风险点名称不能为空";
                    showMessageDialog();
                }else {
                    // The center is read again on confirm, so the point goes where the map is at
                    // that moment.
                    LatLng latLng = mBaiduMap.getMapStatus().target;
                    // Longitude comes first; for example, longitude 116.4 and latitude 39.9 give
                    // "116.4,39.9".
                    String location = latLng.longitude+","+ latLng.latitude;
                   mNetWorkOperate.addSensitivePoint(strToken,strPointType,location,name,strRadius,
                           "1");
                }

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The preview circle is removed whether the dialog is confirmed, cancelled or dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mOverlayRadius != null)mOverlayRadius.remove();
            }
        });
    }

    private class MyBaiDuLocationListener implements BDLocationListener{

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // A server error shows a toast, and the check below also skips it, so no position is
            // stored.
            if (bdLocation.getLocType() == BDLocation.TypeServerError){
                Toast.makeText(SensitiveManagerActivity.this,"服务端定位失败，请尝试重新定位",Toast.LENGTH_SHORT)
                        .show();
            }
            // Failed fixes carry no position and are not marked.
            if (bdLocation.getLocType() != BDLocation.TypeServerError
                    && bdLocation.getLocType() != BDLocation.TypeNetWorkException
                    && bdLocation.getLocType() != BDLocation.TypeCriteriaException){
                mLatLngLocate = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                markLocation(mLatLngLocate);
            }
        }
    }

    private class SensitiveManagerHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Replies that arrive after the activity is finishing or destroyed are dropped, so
            // views are not touched.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.arg1){
                // On a failure the loading footer is hidden, paging is re-enabled and the message is shown.
                case 0:textViewFoot.setVisibility(View.GONE);moreable = true;showMessageDialog();break;
                case 1:{
                    textViewFoot.setVisibility(View.GONE);
                    // Page 1 replaces the adapter's rows; later pages are appended to them.
                    if (page == 1) mAdapterSensitiveBottomDataList.clear();
                    // obj carries the row list that the list callback put there for code 1.
                    for (JsonBeanSensitiveList.DataBean dataBean : (List<JsonBeanSensitiveList.DataBean>) msg.obj){
                        mAdapterSensitiveBottomDataList.add(new AdapterSensitiveBottomData(dataBean.getPointname(),
                                dataBean.getPointtype(),dataBean.getPointtypename(),dataBean.getLat(),dataBean.getLng()));
                    }

                    // Paging is re-enabled only after the rows are added, and page then points at
                    // the next page to fetch.
                    moreable = true;
                    mSensitiveBottomAdapter.notifyDataSetChanged();
                    page++;
                    break;
                }
                case 2:{

                    // Resetting to page 1 makes the list reply replace the rows, so the new point
                    // appears in the reloaded list.
                    page = 1;
                    // Both the map points and the first list page are fetched again, so both views
                    // include the added point.
                    mNetWorkOperate.getAllSensitivePoint(strToken,"1");
                    mNetWorkOperate.getSensitiveList(strToken,page+"","1");
                    showMessageDialog();
                    break;
                }

                case 3:{

                    // A new manager is built on each all-points reply, and its clusters for the
                    // current zoom are drawn at once.
                    clusterManager = new CookieSensitivePointClusterManager(mLatlngSensitivePointBaiduList);
                    for (LatlngSensitivePointBaidu latlngSensitivePointBaidu:
                            clusterManager.getClusterList((int) mBaiduMap.getMapStatus().zoom)) {
                        markPoint(latlngSensitivePointBaidu);
                    }
                    break;
                }
                default:Log.e("Tag","hander.default");
            }
        }
    }

    /**
     * Reads strMessage when called, so the text must be set before each call.
     */
    private void showMessageDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(strMessage);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}
