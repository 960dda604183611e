/*
 * Shows risk points on an AMap map, lets the user add a point at the camera target, and pages
 * through a list of points in a bottom panel. onCreate sets up the map and a continuous location
 * client, wires the listeners, then asks the server for every point. Each network callback stores
 * its data in a field and posts a Message whose arg1 code (0 failure, 1 list page, 2 point added,
 * 3 all points) picks the work the handler does on the main thread. Code 3 builds a cluster
 * manager and draws its clusters for the current zoom. Each finished camera move removes the drawn
 * markers and circles and draws them again for the new zoom. Code 2 reloads the points and the
 * first list page.
 */
package com.mitavik.cookie.project_login.gaodemap;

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

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.mitavik.bottomdialog.v4.BottomDialog;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.SensitiveBottomAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterSensitiveBottomData;
import com.mitavik.cookie.project_login.network.JsonBeanAddSensitivePoint;
import com.mitavik.cookie.project_login.network.JsonBeanAllSensitivePoint;
import com.mitavik.cookie.project_login.network.JsonBeanSensitiveList;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.pointmanager.CookieSensitivePointClusterManagerGaode;
import com.mitavik.cookie.project_login.pointmanager.LatlngSensitivePointGaode;
import com.mitavik.cookie.project_login.utils.BDTransU;
import com.mitavik.cookie.project_login.utils.GeoCoderU;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's LocationSource and also as the listener of its own location client, so each
 * fix from the client is passed on to the listener the map hands over in activate.
 */
public class SensitiveManagerGaodeActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    //控件
    private TextureMapView mMapViewGaode;
    /**
     * Taken from the map view in initialize; every marker, circle and camera read goes through it.
     */
    private AMap mGaodeMap;
    private ImageView mImageViewBottom, mImageViewCenter;
    private Button mButtonSatellite, mButtonTraffic, mButtonLocate;
    /**
     * Null until the add dialog is first built, and then it points at the field of the newest
     * dialog; the geocoder callback checks for null because an address can arrive before any
     * dialog exists.
     */
    private EditText mEditTextAddress;
    private TextView textViewFoot;
    /**
     * Footer of the bottom list; its text view says loading and is shown only while a page request
     * is in flight.
     */
    private View viewFoot;
    private ListView mListViewBottom;
    private SensitiveBottomAdapter mSensitiveBottomAdapter;


    //listener
    private OnLocationChangedListener mOnLocationChangedListener;


    //position
    private LatLng mLatLngLocation;


    //bool
    private boolean isShownTraffic = false;
    private boolean isShownSatellite = false;
    private boolean isShownBottom = false;
    /**
     * Keeps a run of failed fixes to a single error dialog, since with a 5000 ms interval a
     * failing client would otherwise open one every five seconds; a good fix clears it.
     */
    private boolean isShownLocationError = false;
    private boolean moreable = true;


    //定位
    private AMapLocationClient mGaodeMapLocationClient;
    /**
     * Built once in initialize: high accuracy, continuous fixes, a 5000 ms interval, no address
     * lookup, no active Wi-Fi scan and no mock locations.
     */
    private AMapLocationClientOption mGaodeMapLocationClientOption;


    //bottom
    private List<AdapterSensitiveBottomData> mAdapterSensitiveBottomDataList;


    //marker
    private MarkerOptions mMarkerOptions;
    /**
     * The first list holds every point from the server; the Show list holds what the cluster
     * manager returns for the current zoom, and only that one is drawn.
     */
    private List<LatlngSensitivePointGaode> mLatlngSensitivePointGaodeList, mLatlngSensitivePointGaodeListShow;
    /**
     * Overlays now on the map, kept so the next redraw can remove them before adding new ones.
     */
    private List<Marker> mMarkerListAdded;
    private List<Circle> mCircleListAdded;
    /**
     * The one preview circle of the add dialog; drawRadius replaces it and dismissing the dialog
     * removes it.
     */
    private Circle mCircleRadius;


    //编码反编码
    private GeoCoderU mGeoCoderU;


    //聚合管理
    private CookieSensitivePointClusterManagerGaode clusterManager;


    //网络
    private NetWorkOperate mNetWorkOperate;
    /**
     * Next list page to ask for: it starts at 1, goes up only after a page arrives (code 1), and
     * goes back to 1 after a point is added (code 2).
     */
    private int page = 1;


    //数据
    private String strToken, strMessage = "...", strPointType = "1", strRadius = "50";


    //Handler
    private SensitiveManagerGaodeHandler handler;


    /**
     * initialize must run before setEventListener, because the listeners use the views, the map
     * and mNetWorkOperate it creates; the reply to the request below comes back to the handler as
     * code 3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensitive_manager_gaode);

        initialize(savedInstanceState);
        setEventListener();

        //初始化风险点数据（监听设好之后）
        mNetWorkOperate.getAllSensitivePoint(strToken, "2");
    }

    @Override
    protected void onResume() {
        // The map view gets the activity's lifecycle calls, as the map library requires, so it can
        // pause and resume its drawing.
        mMapViewGaode.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapViewGaode.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the map state into the same bundle that a later onCreate hands to
        // mMapViewGaode.onCreate.
        mMapViewGaode.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client was started in initialize and runs on its own, so it is stopped and destroyed
        // here along with the map view.
        mMapViewGaode.onDestroy();
        if (mGaodeMapLocationClient != null) {
            mGaodeMapLocationClient.stopLocation();
            mGaodeMapLocationClient.onDestroy();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Null fixes are dropped; the code treats error code 0 as a valid fix and any other code
        // as a failure.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mLatLngLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                isShownLocationError = false;
                mOnLocationChangedListener.onLocationChanged(aMapLocation);

            } else {
                Log.e("Tag", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

                // Shows the error text from the first failing fix only; later failures just log
                // until a good fix clears the flag.
                if (!isShownLocationError) {
                    isShownLocationError = true;
                    strMessage = aMapLocation.getErrorInfo();
                    showMessageDialog();
                }
            }

        }

    }

    /**
     * Called by the map through the LocationSource set in initialize, once
     * setMyLocationEnabled(true) turns the location layer on.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        mOnLocationChangedListener = onLocationChangedListener;

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The custom layout is inflated with no parent and turned into a bitmap for the location
        // icon.
        View view = LayoutInflater.from(this).inflate(R.layout.view_location, null);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(view));// 设置连续定位模式下的图标
        myLocationStyle.strokeWidth(0);// 设置连续定位模式下精度圈的边框宽度
        myLocationStyle.radiusFillColor(0x200000ff);// 设置连续定位模式下精度圈的填充颜色
        mGaodeMap.setMyLocationStyle(myLocationStyle);
        // deactivate stops the client, so activating again starts it.
        if (mGaodeMapLocationClient != null) {
            mGaodeMapLocationClient.startLocation();
        }
    }

    /**
     * Stops fixes while the map does not need them; the client object is kept, so activate can
     * start it again.
     */
    @Override
    public void deactivate() {
        if (mGaodeMapLocationClient != null) {
            mGaodeMapLocationClient.stopLocation();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    private void initialize(Bundle savedInstanceState) {
        // Reads the token, finds the views, sets up the location client and map UI, and creates
        // the network and handler objects; listeners are attached later in setEventListener.
        setBackVisibility(true);
        setTitle(R.string.sensitive_manager);

        // Sent with every network request; it is null if the starting intent has no TOKEN extra.
        strToken = getIntent().getStringExtra("TOKEN");

        mMapViewGaode = findViewById(R.id.mapview_gaode);
        // Gives the map view its saved state, so it must run before getMap and any other map use
        // below.
        mMapViewGaode.onCreate(savedInstanceState);

        mGaodeMap = mMapViewGaode.getMap();

        mImageViewBottom = findViewById(R.id.iv_view_sensitive_bottom);
        mListViewBottom = findViewById(R.id.lv_view_sensitive_bottom);
        mImageViewCenter = findViewById(R.id.iv_activity_sensitivemanager_gaode_center);
        mButtonSatellite = findViewById(R.id.btn_activity_sensitive_gaode_satellite);
        mButtonTraffic = findViewById(R.id.btn_activity_sensitive_gaode_traffic);
        mButtonLocate = findViewById(R.id.btn_activity_sensitive_gaode_locate);

        // The footer is added as not selectable, yet it still counts in the totalItemCount that
        // onScroll compares against.
        viewFoot = LayoutInflater.from(this).inflate(R.layout.view_footer, null);
        textViewFoot = viewFoot.findViewById(R.id.tv_viewfooter);
        textViewFoot.setText("正在加载...");
        mListViewBottom.addFooterView(viewFoot, null, false);

        mAdapterSensitiveBottomDataList = new ArrayList<>();
        mLatlngSensitivePointGaodeList = new ArrayList<>();
        mLatlngSensitivePointGaodeListShow = new ArrayList<>();
        mMarkerListAdded = new ArrayList<>();
        mCircleListAdded = new ArrayList<>();
        // The adapter holds mAdapterSensitiveBottomDataList itself, so the handler's changes show
        // after notifyDataSetChanged.
        mSensitiveBottomAdapter = new SensitiveBottomAdapter(this, mAdapterSensitiveBottomDataList);
        mListViewBottom.setAdapter(mSensitiveBottomAdapter);
        mGeoCoderU = new GeoCoderU();

        // Registered before setMyLocationEnabled(true) below, so that switching the layer on
        // reaches activate on this object.
        mGaodeMap.setLocationSource(this);
        // The null check keeps this to one client and one option set.
        if (mGaodeMapLocationClient == null) {
            mGaodeMapLocationClient = new AMapLocationClient(getApplicationContext());
            mGaodeMapLocationClientOption = new AMapLocationClientOption();

            mGaodeMapLocationClient.setLocationListener(this);
            mGaodeMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mGaodeMapLocationClientOption.setNeedAddress(false);
            mGaodeMapLocationClientOption.setOnceLocation(false);
            mGaodeMapLocationClientOption.setWifiActiveScan(false);
            mGaodeMapLocationClientOption.setMockEnable(false);
            // With setOnceLocation(false), this gives a new fix about every 5000 ms until
            // stopLocation.
            mGaodeMapLocationClientOption.setInterval(5000);
            mGaodeMapLocationClient.setLocationOption(mGaodeMapLocationClientOption);
            // Started right away, not only from activate.
            mGaodeMapLocationClient.startLocation();
        }

        mGaodeMap.getUiSettings().setScaleControlsEnabled(true);
        // Rotate and tilt gestures are turned off; scale controls are turned on.
        mGaodeMap.getUiSettings().setRotateGesturesEnabled(false);
        mGaodeMap.getUiSettings().setTiltGesturesEnabled(false);
        mGaodeMap.setMyLocationEnabled(true);
        mGaodeMap.setMyLocationType(1);

        mNetWorkOperate = new NetWorkOperate();
        // Made with no looper argument on the main thread, so handleMessage runs there even when
        // the network callbacks post from other threads.
        handler = new SensitiveManagerGaodeHandler();
    }

    private void setEventListener() {

        // Switches between the normal and satellite map types; isShownSatellite records which one
        // is showing.
        mButtonSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShownSatellite) {
                    mGaodeMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    isShownSatellite = false;
                } else {
                    mGaodeMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    isShownSatellite = true;
                }
            }
        });

        // Flips the flag, swaps the button background to match it, and then sets the traffic layer
        // from the new value.
        mButtonTraffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShownTraffic) {
                    isShownTraffic = false;
                    v.setBackgroundResource(R.drawable.traffic_map);
                } else {
                    isShownTraffic = true;
                    v.setBackgroundResource(R.drawable.traffic_map_on);
                }
                mGaodeMap.setTrafficEnabled(isShownTraffic);
            }
        });

        // Passes the last good fix, which is null before any fix arrives.
        mButtonLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToCenter(mLatLngLocation);
            }
        });

        // Opens or closes the bottom list; opening also asks for a page if the list is empty and
        // sets the row-tap and scroll listeners.
        mImageViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShownBottom) {
                    isShownBottom = false;
                    mListViewBottom.setVisibility(View.GONE);
                    mImageViewBottom.setImageResource(R.drawable.icon_sensitive_up);

                } else {
                    isShownBottom = true;
                    mListViewBottom.setVisibility(View.VISIBLE);
                    mImageViewBottom.setImageResource(R.drawable.icon_sensitive_down);

                    // Only an empty list triggers a request here, so reopening a filled panel
                    // keeps its rows and page number.
                    if (mAdapterSensitiveBottomDataList.size() == 0) {
                        mNetWorkOperate.getSensitiveList(strToken, page + "", "2");
                    }

                    // Set again on every opening; each call replaces the listener set before.
                    mListViewBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Coordinates are stored as strings; Double.valueOf throws
                            // NumberFormatException if one is not a number.
                            AdapterSensitiveBottomData adapterSensitiveBottomData = mAdapterSensitiveBottomDataList.get(position);
                            LatLng point = new LatLng(Double.valueOf(adapterSensitiveBottomData.getLatitude()),
                                    Double.valueOf(adapterSensitiveBottomData.getLongitude()));
                            moveToCenter(point);

                        }
                    });

                    mListViewBottom.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            // Paging runs only when the rows overflow the screen; for example, 10
                            // rows plus the footer give 11 items, and with 6 visible the end is
                            // reached when firstVisibleItem is 5, since 5 + 6 = 11.
                            if (totalItemCount > visibleItemCount) {
                                // moreable blocks further page requests while one is in flight.
                                // Handler codes 0 and 1 set it back to true.
                                if (moreable) {
                                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                                        Log.e("Tag", "listView.scroll to end");

                                        // Shows the footer while the page loads; code 0 or 1 hides
                                        // it again.
                                        textViewFoot.setVisibility(View.VISIBLE);
                                        mNetWorkOperate.getSensitiveList(strToken, page + "", "2");
                                        moreable = false;

                                    }
                                }
                            }
                        }
                    });

                }
            }
        });

        // Draws a 50 m preview at the camera target, matching the dialog's starting radius, then
        // opens the add dialog.
        mImageViewCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawRadius(50);
                showAddSensitivePointDialog();
            }
        });

        mGaodeMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Everything drawn for the old zoom is removed first, so clusters from two zoom
                // levels never stack on the map.
                for (Marker marker : mMarkerListAdded) {
                    marker.remove();
                }
                for (Circle circle : mCircleListAdded) {
                    circle.remove();
                }

                mMarkerListAdded.clear();
                mCircleListAdded.clear();

                // clusterManager stays null until the first code 3; until then the Show list is
                // the empty list created in initialize, so nothing is drawn.
                if (clusterManager != null) {
                    // The zoom is cut to an int, so 15.7 asks for level 15.
                    mLatlngSensitivePointGaodeListShow = clusterManager.getClusterList((int) cameraPosition.zoom);
                }

                for (LatlngSensitivePointGaode latlngSensitivePointGaode : mLatlngSensitivePointGaodeListShow) {
                    markPoint(latlngSensitivePointGaode);
                }
            }
        });

        mNetWorkOperate.setOnGetSensitiveListCompleteListener(new NetWorkOperate.OnGetSensitiveListCompleteListener() {
            @Override
            public void onGetSensitiveCompleteListener(JsonBeanSensitiveList jsonBeanSensitiveList) {
                // Code 1 sends the handler to append the rows and move to the next page.
                Message message = new Message();
                message.arg1 = 1;
                // The rows go to the list on the main thread, where the ListView reads it.
                message.obj = jsonBeanSensitiveList.getData();
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnPostAddSensitivePointCompleteListener(new NetWorkOperate.OnPostAddSensitivePointCompleteListener() {
            @Override
            public void onPostAddSensitivePointCompleteListener(JsonBeanAddSensitivePoint jsonBeanAddSensitivePoint) {

                // Stored before the post because showMessageDialog reads strMessage when the
                // handler runs code 2.
                strMessage = jsonBeanAddSensitivePoint.getMsg();
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);

            }
        });

        mNetWorkOperate.setOnGetAllSensitivePointCompleteListener(new NetWorkOperate.OnGetAllSensitivePointCompleteListener() {
            @Override
            public void onGetAllSensitivePointCompleteListener(JsonBeanAllSensitivePoint jsonBeanAllSensitivePoint) {
                // The full list is cleared first, so each reply replaces the points instead of
                // adding to them.
                mLatlngSensitivePointGaodeList.clear();
                for (JsonBeanAllSensitivePoint.DataBean dataBean : jsonBeanAllSensitivePoint.getData()) {
                    // Latitude and longitude come as strings and are parsed with Double.valueOf,
                    // which throws on text that is not a number; type, id and radius are kept as
                    // given.
                    LatLng latLng = new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng()));
                    mLatlngSensitivePointGaodeList.add(new LatlngSensitivePointGaode(latLng, dataBean.getPointtype(), dataBean.getPointid(), dataBean.getRadius()));
                }

                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMessage) {
                // Code 0 shows this message, hides the footer and allows paging again, so
                // scrolling to the end retries the page.
                strMessage = errorMessage;
                Message message = new Message();
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        });

        mGeoCoderU.setOnGetGeoGodeListener(new GeoCoderU.OnGetGeoCodeListener() {
            @Override
            public void onGetAddress(String address) {
                Log.i("TAG", "onGetAddress: -->" + address);
                // Writes the reverse-geocoded address into the newest dialog's name field and puts
                // the cursor at its end.
                if (mEditTextAddress != null) {
                    mEditTextAddress.setText(address);
                    mEditTextAddress.setSelection(mEditTextAddress.length());
                }
            }

            @Override
            public void onGetLatlng(double latitude, double longitude) {

            }
        });

    }

    //////////////////////////////////////////////////////////////////////////////////////////

    private void markPoint(LatlngSensitivePointGaode latlngSensitivePointGaode) {

        //分别得到
        int count = latlngSensitivePointGaode.getCount();
        // A count above 1 marks a cluster, drawn as one marker with the count and no circle;
        // otherwise the point gets a type icon plus a circle of its own radius.
        LatLng latLng = latlngSensitivePointGaode.getLatLng();
        // The radius string must be an integer, or Integer.valueOf throws NumberFormatException;
        // for example "120" gives a 120 m circle.
        int radius = Integer.valueOf(latlngSensitivePointGaode.getRadius());

        if (count > 1) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_polymerizate_less50, null);
            TextView textView = view.findViewById(R.id.tv_view_polymerizete_less50);
            textView.setText(count + "");
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            // An anchor of 0.5, 0.5 centres the icon on the position instead of hanging it above
            // it.
            mMarkerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).anchor(0.5f, 0.5f);
            mMarkerListAdded.add(mGaodeMap.addMarker(mMarkerOptions));
        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.view_sensitive_point, null);
            ImageView imageView = view.findViewById(R.id.iv_view_sensitive_point);


            String strType = latlngSensitivePointGaode.getType();
            // Only the types "1" to "5" set an image; any other value leaves the image view as it
            // was inflated.
            switch (strType) {
                case "1":
                    imageView.setImageResource(R.drawable.sensitive_one);
                    break;
                case "2":
                    imageView.setImageResource(R.drawable.sensitive_two);
                    break;
                case "3":
                    imageView.setImageResource(R.drawable.sensitive_tree);
                    break;
                case "4":
                    imageView.setImageResource(R.drawable.sensitive_four);
                    break;
                case "5":
                    imageView.setImageResource(R.drawable.sensitive_five);
                    break;

            }

            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
            mMarkerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).anchor(0.5f, 0.5f);
            mMarkerListAdded.add(mGaodeMap.addMarker(mMarkerOptions));
            // The circle radius is in metres, and the circle is kept so the next camera change can
            // remove it.
            mCircleListAdded.add(mGaodeMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .fillColor(0x100000ff)
                    .radius(radius)
                    .strokeWidth(0.0f)
            ));
        }
    }

    /**
     * Keeps one preview circle, centred on the current camera target, which is the point a
     * confirmed dialog sends.
     */
    private void drawRadius(int radius) {
        if (mCircleRadius != null) {
            mCircleRadius.remove();
        }

        mCircleRadius = mGaodeMap.addCircle(new CircleOptions()
                .center(mGaodeMap.getCameraPosition().target)
                .fillColor(0x30ff0000)
                .radius(radius)
                .strokeWidth(0.0f)
        );


    }

    /**
     * Builds the add dialog, resets the type and radius, starts a reverse geocode of the camera
     * target to fill the name, and sends the point when confirmed with a name that is not empty.
     */
    private void showAddSensitivePointDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.dialog_transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sensitive_add, null);
        // Picker index i stands for type string i + 1, so the third entry (index 2) is sent as
        // "3".
        String[] stringTypes = getResources().getStringArray(R.array.point_type);
        TextView mTextViewType = view.findViewById(R.id.tv_dialog_sensitive_add_type);
        mEditTextAddress = view.findViewById(R.id.et_dialog_sensitive_add_name);
        SeekBar mSeekBar = view.findViewById(R.id.sb_dialog_sensitive_add_radius);
        TextView mTextViewRadius = view.findViewById(R.id.tv_dialog_sensitive_add_radius);
        // A new dialog shows the first type and 50 m, so it sends those until they are changed.
        strPointType = "1";
        strRadius = "50";
        // Used only to look up the address; the positive button reads the camera target again when
        // it is pressed.
        final LatLng point = mGaodeMap.getCameraPosition().target;
        getAddress(point);

        mTextViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomDialog mBottomDialog = new BottomDialog();
                View mView = LayoutInflater.from(SensitiveManagerGaodeActivity.this).inflate(R.layout.dialog_sensitive_bottom_pointtype, null);
                TextView mTextViewCancel = mView.findViewById(R.id.tv_dialog_sensitive_bottom_cancel);
                TextView mTextViewComplete = mView.findViewById(R.id.tv_dialog_sensitive_bottom_complete);
                final NumberPicker mNumberPicker = mView.findViewById(R.id.np_dialog_sensitive_bottom);
                mNumberPicker.setDisplayedValues(stringTypes);
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(stringTypes.length - 1);
                mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // No wrapping, so the picker stops at the first and last type.
                mNumberPicker.setWrapSelectorWheel(false);

                mTextViewCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomDialog.dismiss();
                    }
                });
                mTextViewComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For example, picker value 0 gives type "1", and the label shows
                        // stringTypes[0].
                        strPointType = (mNumberPicker.getValue() + 1) + "";
                        mTextViewType.setText(stringTypes[mNumberPicker.getValue()]);
                        mBottomDialog.dismiss();
                    }
                });
                mBottomDialog.setContentView(mView);
                mBottomDialog.show(getSupportFragmentManager(), "bottomDialog");


            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress starts at 0, so 0 gives 50 m and 150 gives 200 m; each change redraws
                // the preview at that radius.
                int radius = i + 50;
                drawRadius(radius);

                strRadius = radius + "";
                mTextViewRadius.setText(strRadius + "米");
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
            public void onClick(DialogInterface dialog, int which) {
                // The field is filled by the geocoder but can be edited; an empty name shows a
                // message and sends nothing.
                String address = mEditTextAddress.getText().toString();
                if (address.equals("")) {
                    strMessage = "风险点名称不能为空";
                    showMessageDialog();
                } else {
                    LatLng point = mGaodeMap.getCameraPosition().target;
                    // Longitude comes first, for example "116.4,39.9", taken from the camera
                    // target at the moment of confirming.
                    String strLocation = point.longitude + "," + point.latitude;
                    // Its reply comes back as code 2, which reloads the points and the list.
                    mNetWorkOperate.addSensitivePoint(strToken, strPointType, strLocation, address, strRadius, "2");
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
        // Both buttons close the dialog, and closing it any way removes the preview circle.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCircleRadius != null) {
                    mCircleRadius.remove();
                }
            }
        });


    }

    private void getAddress(LatLng target) {
        // Converts the target with BDTransU.gcj2bd and passes the two values in order; the address
        // comes back through onGetAddress.
        double[] d = BDTransU.gcj2bd(target.latitude, target.longitude);
        mGeoCoderU.searchAddress(d[0], d[1]);
    }

    private void moveToCenter(LatLng target) {
        // changeLatLng moves only the centre and keeps the zoom; the move ends in
        // onCameraChangeFinish, which redraws the clusters.
        mGaodeMap.animateCamera(CameraUpdateFactory.changeLatLng(target));
    }

    /**
     * Shows strMessage as it is at call time, so each caller sets it first.
     */
    private void showMessageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(strMessage);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
    //////////////////////////////////////////////////////////////////////////////////////////

    private class SensitiveManagerGaodeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive after the activity is finishing or destroyed, since they
            // would touch views and open dialogs on a window that is gone.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            switch (msg.arg1) {
                case 0:
                    // Failure: hides the footer and allows paging again, then shows the stored
                    // error.
                    textViewFoot.setVisibility(View.GONE);
                    moreable = true;
                    showMessageDialog();
                    break;

                case 1:
                    textViewFoot.setVisibility(View.GONE);
                    // Page 1 replaces the rows; later pages are appended to them.
                    if (page == 1) mAdapterSensitiveBottomDataList.clear();
                    // msg.obj is the data list set by the list callback.
                    for (JsonBeanSensitiveList.DataBean dataBean : (List<JsonBeanSensitiveList.DataBean>) msg.obj) {
                        mAdapterSensitiveBottomDataList.add(new AdapterSensitiveBottomData(dataBean.getPointname(),
                                dataBean.getPointtype(),
                                dataBean.getPointtypename(),
                                dataBean.getLat(),
                                dataBean.getLng()));
                    }
                    moreable = true;
                    mSensitiveBottomAdapter.notifyDataSetChanged();
                    // The page number goes up only after a page has arrived, so a failed request
                    // asks for the same page again.
                    page++;
                    break;
                case 2:
                    // After an add, the page goes back to 1 so the list request below replaces the
                    // rows, and the full point request comes back as code 3; then the server's
                    // message is shown.
                    page = 1;
                    mNetWorkOperate.getAllSensitivePoint(strToken, "2");
                    mNetWorkOperate.getSensitiveList(strToken, page + "", "2");
                    showMessageDialog();
                    break;

                case 3:

                    // A new manager is built from the full list on every code 3, and its clusters
                    // for the current zoom are drawn; later camera moves reuse it.
                    clusterManager = new CookieSensitivePointClusterManagerGaode(mLatlngSensitivePointGaodeList);

                    mLatlngSensitivePointGaodeListShow = clusterManager.getClusterList((int) mGaodeMap.getCameraPosition().zoom);

                    for (LatlngSensitivePointGaode latlngSensitivePointGaode : mLatlngSensitivePointGaodeListShow) {
                        markPoint(latlngSensitivePointGaode);
                    }

                    break;

            }

        }
    }
}
