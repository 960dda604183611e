/*
 * Shows the user's devices on a map and keeps the phone's own position on it. onCreate runs
 * initialize, which builds the map, a continuous location client, the drawer and the network
 * helper, and then setEventListener, which wires the buttons, map gestures and network callbacks.
 * The first good fix drops the virtual marker and asks the server for the points in the visible
 * region. After that, each finished camera move clears the markers and asks again. Network
 * callbacks store their results in fields and post a Message whose arg1 tells the handler what to
 * draw. getInfoWindow reads those same fields when creatVirtualMarker opens the popup.
 */
package com.mitavik.cookie.project_login.gaodemap;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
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
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;
import com.mitavik.cookie.project_login.activity_2.WarningInformationActivity;
import com.mitavik.cookie.project_login.activity_3.AboutActivity;
import com.mitavik.cookie.project_login.activity_3.CarListActivity;
import com.mitavik.cookie.project_login.activity_3.EquipmentManagementActivity;
import com.mitavik.cookie.project_login.activity_3.FragmentContainerActivity;
import com.mitavik.cookie.project_login.activity_3.GroupManagementActivity;
import com.mitavik.cookie.project_login.activity_3.OpinionBackActivity;
import com.mitavik.cookie.project_login.activity_3.PersonalCenterHelpActivity;
import com.mitavik.cookie.project_login.activity_3.SettingMapInterestPointActivity;
import com.mitavik.cookie.project_login.activity_3.SystemNoticeActivity;
import com.mitavik.cookie.project_login.adapter.PersonalCenterAdapter;
import com.mitavik.cookie.project_login.adapter.PointOverlayAdapter;
import com.mitavik.cookie.project_login.base.MyPermissions;
import com.mitavik.cookie.project_login.base.RuntimePermissions;
import com.mitavik.cookie.project_login.data.AdapterPersonalCenterData;
import com.mitavik.cookie.project_login.data.AdapterPointOverlayData;
import com.mitavik.cookie.project_login.data.NoticeInfo;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.dialogfragment.LoadingDialogFragment;
import com.mitavik.cookie.project_login.network.JsonBeanDataScreen;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceInfomation;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceList;
import com.mitavik.cookie.project_login.network.JsonBeanOverlapPointList;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.pointmanager.CookieClusterManagerGaode;
import com.mitavik.cookie.project_login.pointmanager.LatlngPointGaode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Serves as the map's location source, receiving the map's activate and deactivate calls. It also
 * receives fixes from the location client and builds the popup view for the virtual marker.
 */
public class MapHomeGaodeActivity extends AppCompatActivity implements LocationSource, AMapLocationListener, AMap.InfoWindowAdapter {
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Button mButtonSatellite;
    private Button mButtonTraffic;
    private Button mButtonLocate;
    private Button mButtonLeft;
    private Button mButtonRight;
    /**
     * Satellite and traffic flags start false and are flipped by their buttons, so each press
     * switches between the two states.
     */
    private boolean showSatellite;
    private boolean showTraffic;

    private TextureMapView mMapViewGaode;
    private AMap mGaodeMap;
    private AMapLocationClientOption mGaodeMapLocationClientOption;
    private MyLocationStyle mMyLocationStyle;
    private OnLocationChangedListener mOnLocationChangedListener;
    /**
     * Holds the points from the last screen query and is replaced whole on each response.
     * showNumber indexes it for the left, right and locate buttons.
     */
    private List<JsonBeanDataScreen.DataBean> mDataBeanList = new ArrayList<>();

    private AMapLocationClient mGaodeMapLocationClient;
    /**
     * updaDeviceListData overwrites entries of this list in place, matching them by device id.
     */
    private List<LatlngPointGaode> mLatlngPointGaodeList;
    /**
     * Filled from the cluster manager by markerAll, and only when a manager is set.
     */
    private List<LatlngPointGaode> mLatlngPointGaodeShowList;
    /**
     * Rebuilt from each new device list response and then merged into mLatlngPointGaodeList.
     */
    private List<LatlngPointGaode> mLatlngPointGaodeUptateList;
    /**
     * Station circles, device markers and POI markers are kept in separate lists so that each
     * group can be removed on its own.
     */
    private List<Circle> mCircleListAdded;
    private List<Marker> mMarkerListAdded;
    private List<Marker> mMarkerListPoi;
    private MarkerOptions mMarkerOptionsCar;
    private MarkerOptions mMarkerOptionsStation;
    private MarkerOptions mMarkerOptionsOverlap;
    private MarkerOptions mMarkerOptionsPoi;
    private MarkerOptions mMarkerOptionsLess50;
    private MarkerOptions mMarkerOptionsMore50;
    private BitmapDescriptor mBitmapDescriptorCar;
    private BitmapDescriptor mBitmapDescriptorStation;
    private BitmapDescriptor mBitmapDescriptorOverlap;
    private BitmapDescriptor mBitmapDescriptorPOI;
    private BitmapDescriptor mBitmapDescriptorPolymerizete;
    private BitmapDescriptor mBitmapDescriptorPolymerizeteMiddle;
    private Projection mProjection;
    private Runnable mRunnable;

    private CookieClusterManagerGaode mClusterManager;

    private WindowManager windowManager;

    /**
     * At most one virtual marker exists at a time, because creatVirtualMarker destroys the old one
     * first. Its title picks the popup layout in getInfoWindow.
     */
    private Marker mMarkerVirtual;

    /**
     * True until the first good fix, which alone places the marker and starts the first data
     * request.
     */
    private boolean isFirstTime = true;
    /**
     * Set after a location error dialog appears and cleared by the next good fix, so a run of
     * failures opens only one dialog.
     */
    private boolean isLocationErrorShown = false;
    /**
     * These start as fallbacks; markerAll overwrites them with the display size before using them.
     */
    private int mScreenHeight = 800;
    private int mScreenWidth = 480;

    private ListView mListViewDrawer;
    private List<AdapterPersonalCenterData> mList;
    private TextView mTextViewSetting;
    private TextView mTextViewExit;
    private PersonalCenterAdapter adapter;

    private String mStringToken;
    private SharedPreferencesManager mSharedPreferencesManager;

    private NetWorkOperate mNetWorkOperate;
    private LoadingDialogFragment mLoadingDialog;
    private String mStringDeviceId;
    /**
     * Marks where the next virtual marker goes. It is set from device info, a cluster tap or a
     * side button before the handler draws.
     */
    private LatLng mLatLngVirtual;
    /**
     * Sets the mode of the locate button. When true, the next press steps through devices; when
     * false, it returns to the phone's position. getInfoWindow also sets it.
     */
    private boolean isLocateType = false;
    /**
     * Both texts keep their default until a device info response or a network failure replaces
     * them.
     */
    private String mStringMessage = "暂无数据";
    private String mStringInfo = "暂无数据";
    /**
     * Holds the title for the device popup and starts empty until device info arrives.
     */
    private String mStringInfoTitle = "";
    private String deviceNumber;

    /**
     * Cursor into mDataBeanList, shared by three buttons. countNumber holds the last valid index,
     * size minus one, so it is -1 when the list is empty.
     */
    private int showNumber;
    private int countNumber;
    private List<AdapterPointOverlayData> mPointOverlapDataList;

    /**
     * A string of digit characters in which each digit indexes strPOIs. It is reread from
     * preferences on every resume.
     */
    private String strPOI;
    private String[] strPOIs;

    private LatLng mLatLngLocation;

    /**
     * Built during field setup, so it posts to the thread that creates the activity, and
     * handleMessage does every UI change there.
     */
    private MapHomeGaodeActivityHandler handler = new MapHomeGaodeActivityHandler();

    private static final String TAG = "HOME_GAO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initialize, which looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_home_gaode);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mLoadingDialog = new LoadingDialogFragment();
        mLoadingDialog.setCancelable(false);
        // Must run before setEventListener, which registers listeners on mGaodeMap and
        // mNetWorkOperate that initialize creates.
        initialize(savedInstanceState);
        setEventListener();

        // Stays up until the handler's first message of any kind dismisses it.
        mLoadingDialog.show(getFragmentManager(), "fragmentloading");
        //获取系统通知
        getNotice();

        // 获取权限－If == false-动态申请
        String[] permissions = new RuntimePermissions.Builder()
                .add(MyPermissions.STORAGE)
                .add(MyPermissions.LOCATION)
                .build();
        // Asks only when a permission is missing. The result is only logged, and location was
        // already started in initialize.
        if (!MyPermissions.checkPermissions(this, permissions)) {
            Log.e("Tag", "申请权限");
            new RxPermissions(this)
                    .request(permissions)
                    .subscribe(granted -> Log.e("Tag", "申请成功"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetched here for markerAll, which reads the display size from it.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The map view must receive each lifecycle call of the activity.
        mMapViewGaode.onResume();
        if (null != mGaodeMapLocationClient) {
            // Restarts updates that onPause stopped through deactivate.
            mGaodeMapLocationClient.startLocation();
        }

        //获取显示POI类型
        strPOI = mSharedPreferencesManager.getPOI();

        //清除POI
        for (Marker marker : mMarkerListPoi) {
            // Old POI markers are removed here; the next finished camera move searches again with
            // the reread type string.
            marker.remove();
        }
        mMarkerListPoi.clear();

        if (null != handler) {
            // Removing before posting keeps the runnable from being queued twice when resume
            // repeats.
            handler.removeCallbacks(mRunnable);
            handler.postDelayed(mRunnable, 15000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // deactivate stops the location client, so no fixes arrive while the screen is hidden.
        mMapViewGaode.onPause();
        deactivate();

        if (null != handler) {
            // Drops the pending runnable so that it cannot run while the screen is paused.
            handler.removeCallbacks(mRunnable);
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapViewGaode.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view and the location client release their resources. The listener and client
        // are then set to null, which the null checks in activate and deactivate expect.
        mMapViewGaode.onDestroy();

        if (null != mGaodeMapLocationClient) {
            mGaodeMapLocationClient.onDestroy();
        }
        mOnLocationChangedListener = null;
        mGaodeMapLocationClient = null;

        if (null != handler) {
            handler.removeCallbacks(mRunnable);
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not finish at once; it asks for confirmation first.
        showBackDialog();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle icon with the drawer state after any state restore.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle adapt to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mene_maphome, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Three items open list screens and pass the session token. The refresh item reloads the
        // points for the current screen.
        switch (item.getItemId()) {
            case R.id.menu_carlist:
                Intent intent1 = new Intent(MapHomeGaodeActivity.this, CarListActivity.class);
                intent1.putExtra("TOKEN", mStringToken);
                startActivity(intent1);
                break;
            case R.id.menu_warning:
                Intent intent2 = new Intent(MapHomeGaodeActivity.this, WarningInformationActivity.class);
                intent2.putExtra("TOKEN", mStringToken);
                startActivity(intent2);
                break;
            case R.id.menu_sensitive:
                Intent intent3 = new Intent(MapHomeGaodeActivity.this, SensitiveManagerGaodeActivity.class);
                intent3.putExtra("TOKEN", mStringToken);
                startActivity(intent3);
                break;
            case R.id.menu_flush:
                getDataByScreen();
                break;

            case android.R.id.home:
                break;

            default:
                Log.e("MapHomeGaodeActivity", "default");
                break;

        }
        // After the switch, the toggle still gets a chance to handle the home item and open or
        // close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a good fix; a non-null location with any other code is treated
        // as a failure.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            new StringBuilder()
                    .append("定位来源:" + aMapLocation.getLocationType())
                    .append("纬度:" + aMapLocation.getLatitude())//纬度
                    .append("经度:" + aMapLocation.getLongitude())//经度
                    .append("精度信息:" + aMapLocation.getAccuracy())//精度信息
                    .append("时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(aMapLocation.getTime())))//定位时间
                    .append("地址:" + aMapLocation.getAddress())//地址，如果option中设置isNeedAddress为false，则没有此结果
                    .append("国家:" + aMapLocation.getCountry())//国家信息
                    .append("省:" + aMapLocation.getProvince())//省信息
                    .append("城市:" + aMapLocation.getCity())//城市信息
                    .append("城区:" + aMapLocation.getDistrict())//城区信息
                    .append("街道:" + aMapLocation.getStreet())//街道信息
                    .append("门牌:" + aMapLocation.getStreetNum())//街道门牌号信息
                    .append("城市编码:" + aMapLocation.getCityCode())//城市编码
                    .append("地区编码:" + aMapLocation.getAdCode())//地区编码
                    .append("AOI:" + aMapLocation.getAoiName());

            // The locate button uses the last good position to recentre the map.
            mLatLngLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Rearms the error dialog, so the next failure after this success shows it again.
            isLocationErrorShown = false;

            // Runs only on the first fix. It places the marker titled "我的位置", centres the map and
            // asks for the points in the visible region.
            if (isFirstTime) {
                creatVirtualMarker(mLatLngLocation, "我的位置");
                isFirstTime = false;
                getDataByScreen();
            }
            // Hands the fix to the listener the map gave in activate, so the map draws its
            // location layer.
            mOnLocationChangedListener.onLocationChanged(aMapLocation);

        } else if (aMapLocation != null) {
            // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
            Log.e("Tag", "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());

            // Location runs continuously, so only the first failed fix after a success opens a
            // dialog with the library's error text.
            if (!isLocationErrorShown) {
                isLocationErrorShown = true;
                showLoginFailDialog(aMapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Log.e("Tag", "activate");
        // The map passes this listener when its location layer is enabled; onLocationChanged
        // forwards every good fix to it.
        mOnLocationChangedListener = onLocationChangedListener;


        mMyLocationStyle = new MyLocationStyle();
        LayoutInflater.from(MapHomeGaodeActivity.this).inflate(R.layout.view_location, null);
        mMyLocationStyle.myLocationType(5);
        mMyLocationStyle.strokeWidth(0f);
        mMyLocationStyle.radiusFillColor(0x200000FF);
        // The style is rebuilt and reapplied each time the map activates the location source.
        mGaodeMap.setMyLocationStyle(mMyLocationStyle);
        // deactivate stops the client, so activating again starts it.
        if (null != mGaodeMapLocationClient) {
            mGaodeMapLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is stopped but kept, so activate or onResume can start it again.
        Log.e("Tag", "deactivate");
        if (null != mGaodeMapLocationClient) {
            mGaodeMapLocationClient.stopLocation();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // The map calls this when a marker's info window is shown. In this class only
        // mMarkerVirtual is shown, and its title picks the branch.
        Log.e("Tag", "marker.info-->" + marker.getTitle());
        View viewInfoWindow = null;

        //定位图标Mark
        if (marker.getTitle().equals("我的位置")) {

            isLocateType = true;
            mButtonLocate.setBackgroundResource(R.drawable.locate_car_map);
            viewInfoWindow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_maphome_locationinformation, null);
        } else if (marker.getTitle().equals("point")) {
            //点
            isLocateType = false;
            // A device popup switches the locate button back, so its next press returns to the
            // phone's position.
            mButtonLocate.setBackgroundResource(R.drawable.locate_map);
            viewInfoWindow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_maphome_carinformation, null);
            // Gives the popup at least two thirds of the map width; a 1080 px wide map gives 720.
            viewInfoWindow.setMinimumWidth(mMapViewGaode.getWidth() * 2 / 3);

            TextView textViewTitle = viewInfoWindow.findViewById(R.id.tv_dialog_carinformation_title);
            TextView textViewTrack = viewInfoWindow.findViewById(R.id.btn_dialog_carinformation_track);
            TextView textViewPathback = viewInfoWindow.findViewById(R.id.btn_dialog_carinformation_pathback);
            TextView textViewControl = viewInfoWindow.findViewById(R.id.btn_dialog_carinformation_control);
            TextView textViewInformation = viewInfoWindow.findViewById(R.id.tv_dialog_carinformation_information);
            ImageView imageViewGo = viewInfoWindow.findViewById(R.id.iv_dialog_carinformation_go);
            ImageView imageViewCancle = viewInfoWindow.findViewById(R.id.iv_dialog_carinformation_cancle);

            // Both texts come from the last device info response, or from the failure text if a
            // request failed.
            textViewTitle.setText(mStringInfoTitle);
            textViewInformation.setText(mStringInfo);
            //轨迹
            textViewTrack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each of the four buttons opens the same container screen with the same
                    // device id and number. They differ only in the intent_flag value.
                    Intent intentTrack = new Intent(MapHomeGaodeActivity.this, FragmentContainerActivity.class);
                    intentTrack.putExtra("intent_flag", 2);
                    intentTrack.putExtra("DEVICEID", mStringDeviceId);
                    intentTrack.putExtra("deviceNumber", deviceNumber);
                    startActivity(intentTrack);
                }
            });
            //回看
            textViewPathback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentPathBack = new Intent(MapHomeGaodeActivity.this, FragmentContainerActivity.class);
                    intentPathBack.putExtra("intent_flag", 3);
                    intentPathBack.putExtra("DEVICEID", mStringDeviceId);
                    intentPathBack.putExtra("deviceNumber", deviceNumber);
                    startActivity(intentPathBack);
                }
            });
            //控制
            textViewControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentControl = new Intent(MapHomeGaodeActivity.this, FragmentContainerActivity.class);
                    intentControl.putExtra("intent_flag", 4);
                    intentControl.putExtra("DEVICEID", mStringDeviceId);
                    intentControl.putExtra("deviceNumber", deviceNumber);
                    startActivity(intentControl);
                }
            });
            //前进
            imageViewGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentGo = new Intent(MapHomeGaodeActivity.this, FragmentContainerActivity.class);
                    intentGo.putExtra("intent_flag", 1);
                    intentGo.putExtra("DEVICEID", mStringDeviceId);
                    intentGo.putExtra("deviceNumber", deviceNumber);
                    startActivity(intentGo);
                }
            });
            //取消
            imageViewCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing hides the popup but leaves the marker in place.
                    marker.hideInfoWindow();
                }
            });

        } else {
            //聚合
            viewInfoWindow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_maphome_pointoverlay, null);
            // Any other title, such as "overlap" from handler code 4, shows the devices stored by
            // the last overlap list response.
            viewInfoWindow.setMinimumWidth(mMapViewGaode.getWidth() * 2 / 3);
            ListView listView = viewInfoWindow.findViewById(R.id.lv_maphome_dialog_pointoverlay);
            PointOverlayAdapter adapter = new PointOverlayAdapter(MapHomeGaodeActivity.this, mPointOverlapDataList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Tapping a row closes this popup and asks for that device's info. The reply
                    // then reopens the popup as a "point" device window.
                    if (null != mMarkerVirtual) {
                        mMarkerVirtual.hideInfoWindow();
                    }
                    Log.e("Tag", "deviceid-->" + mPointOverlapDataList.get(position).getDeviceid());
                    Log.e("Tag", "车号-->" + mPointOverlapDataList.get(position).getCarId());
                    Log.e("Tag", "设备号-->" + mPointOverlapDataList.get(position).getEquipmentNumber());

                    getDeviceInformation(mPointOverlapDataList.get(position).getDeviceid());
                }
            });
        }


        return viewInfoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    private void initialize(Bundle savedInstanceState) {
        // Every view id lookup here needs the layout set in onCreate.
        mButtonSatellite = (Button) findViewById(R.id.btn_maptrack_satellite);
        mButtonTraffic = (Button) findViewById(R.id.btn_maptrack_traffic);
        mButtonLocate = (Button) findViewById(R.id.btn_maphome_locate);
        mButtonLeft = (Button) findViewById(R.id.btn_maphome_left);
        mButtonRight = (Button) findViewById(R.id.btn_maphome_right);
        // The resource array whose entries the digits in strPOI index.
        strPOIs = getResources().getStringArray(R.array.poi);

        mMapViewGaode = (TextureMapView) findViewById(R.id.mapview_gaode);
        mMarkerListAdded = new ArrayList<>();
        mCircleListAdded = new ArrayList<>();
        mMarkerListPoi = new ArrayList<>();

        // The map view must receive its creation call, with the saved state, before getMap is
        // used.
        mMapViewGaode.onCreate(savedInstanceState);
        mGaodeMap = mMapViewGaode.getMap();

        // Makes the map call activate and deactivate on this activity.
        mGaodeMap.setLocationSource(this);// 设置定位监听


        // 启动定位
        if (null == mGaodeMapLocationClient) {
            mGaodeMapLocationClient = new AMapLocationClient(getApplicationContext());
            mGaodeMapLocationClientOption = new AMapLocationClientOption();
            mGaodeMapLocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mGaodeMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Addresses are not requested, so the address fields of each fix are not filled.
            mGaodeMapLocationClientOption.setNeedAddress(false);
            // Continuous mode with a 5000 ms interval gives roughly one fix every five seconds
            // until it is stopped.
            mGaodeMapLocationClientOption.setOnceLocation(false);
            mGaodeMapLocationClientOption.setWifiActiveScan(false);
            mGaodeMapLocationClientOption.setMockEnable(false);
            mGaodeMapLocationClientOption.setInterval(5000);

            mGaodeMapLocationClient.setLocationOption(mGaodeMapLocationClientOption);
            // Starts at once; fixes arrive in onLocationChanged.
            mGaodeMapLocationClient.startLocation();
        }
        mGaodeMap.getUiSettings().setScaleControlsEnabled(true);//比例尺
        mGaodeMap.getUiSettings().setRotateGesturesEnabled(false);//旋转
        mGaodeMap.getUiSettings().setTiltGesturesEnabled(false);//倾斜
        // Turning on the location layer is what makes the map call activate.
        mGaodeMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // 设置自定义InfoWindow样式
        mGaodeMap.setInfoWindowAdapter(this);

        // 数据
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        // The token from the launching intent is passed to every later request and to the screens
        // opened from here.
        mStringToken = getIntent().getStringExtra("TOKEN");
        // Registers the push alias as the stored username in lower case.
        setJpushAlias(toLowerString(mSharedPreferencesManager.getUsername()));

        // Logs whether a token is present without printing it.
        Log.e("Tag", "mStringToken-->" + (mStringToken != null ? "***" : "null"));
        //Drawer
        initializeDrawer();

        // Must exist before setEventListener registers its callbacks on it.
        mNetWorkOperate = new NetWorkOperate(this);
        mLatlngPointGaodeList = new ArrayList<>();
        mLatlngPointGaodeShowList = new ArrayList<>();
        mLatlngPointGaodeUptateList = new ArrayList<>();
        // These lists are empty but never null, so the callbacks and markerAll can use them at
        // once.
        mPointOverlapDataList = new ArrayList<>();
    }

    /**
     * 事件监听
     */
    private void setEventListener() {
        //卫星
        mButtonSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between the normal and satellite map types and keeps the flag in step.
                if (showSatellite) {
                    mGaodeMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    showSatellite = false;
                } else {
                    mGaodeMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    showSatellite = true;
                }
            }
        });

        //交通
        mButtonTraffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button background shows the new traffic state before the layer is switched.
                if (showTraffic) {
                    showTraffic = false;
                    view.setBackgroundResource(R.drawable.traffic_map);
                } else {
                    showTraffic = true;
                    view.setBackgroundResource(R.drawable.traffic_map_on);
                }

                mGaodeMap.setTrafficEnabled(showTraffic);
            }
        });

        mButtonLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In device mode each press steps showNumber back, with the same wrap as the side
                // buttons, and fetches that device from mDataBeanList (a device id of 0 is skipped).
                if (isLocateType) {
                    //定位
                    if (showNumber <= 0) {
                        showNumber = countNumber;
                    } else {
                        showNumber--;
                    }
                    // An empty list leaves countNumber at -1, so the bounds check fails and the
                    // button falls back to location mode.
                    if (null != mDataBeanList && mDataBeanList.size() > showNumber && showNumber >= 0) {
                        int deviceId = mDataBeanList.get(showNumber).getDeviceId();
                        // Entries with a device id of 0 are skipped without a request.
                        if (deviceId != 0) {
                            getDeviceInformation(deviceId + "");
                        }
                    } else {
                        isLocateType = false;
                        mButtonLocate.setBackgroundResource(R.drawable.locate_map);
                    }
                } else {
                    // In location mode the button recentres on the last fix and closes any popup.
                    // It also switches to device mode for the next press.
                    isLocateType = true;
                    mButtonLocate.setBackgroundResource(R.drawable.locate_car_map);
                    if (mLatLngLocation != null) {
                        moveToCenter(mLatLngLocation);
                    }
                    if (null != mMarkerVirtual) {
                        mMarkerVirtual.hideInfoWindow();
                    }

                }
            }
        });

        //左右两边点
        mButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no points there is nothing to step through.
                if (null == mDataBeanList || mDataBeanList.isEmpty()) {
                    return;
                }
                // Stepping back wraps from 0 to the last index. It also resets a cursor left past
                // the end by a smaller refresh; from 10 points to 3, showNumber 7 becomes 2.
                if (showNumber <= 0 || showNumber > countNumber) {
                    showNumber = countNumber;
                } else {
                    showNumber--;
                }
                // Takes the whole-number part of the camera zoom plus one, so 16.7 gives 17. Below
                // 19 the camera zooms one level onto the point; from 19 up, the point's details
                // are loaded.
                int zoom = (int) mGaodeMap.getCameraPosition().zoom + 1;
                Log.i(TAG, "onClick: zoom-->" + zoom);

                JsonBeanDataScreen.DataBean dataBean = mDataBeanList.get(showNumber);

                if (zoom < 19) {
                    LatLng latLng = new LatLng(dataBean.getLat(), dataBean.getLng());
                    mGaodeMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                } else {
                    mLatLngVirtual = new LatLng(dataBean.getLat(), dataBean.getLng());

                    // A showType of 1 is a single device, so its info is requested. Any other
                    // point is a cluster, whose device list is requested with its count.
                    if (1 == dataBean.getShowType()) {
                        getDeviceInformation(dataBean.getDeviceId() + "");
                    } else {
                        mNetWorkOperate.getOverlapPointList(mStringToken
                                , dataBean.getLat(), dataBean.getLng(), "2", dataBean.getCount() + "");
                    }
                }
            }
        });

        mButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mDataBeanList || mDataBeanList.isEmpty()) {
                    return;
                }
                // showNumber steps forwards and wraps from countNumber back to 0, sharing
                // showNumber and countNumber with the left and locate buttons.
                if (showNumber >= countNumber) {
                    showNumber = 0;
                } else {
                    showNumber++;
                }

                // The same rule as the left button applies. A camera zoom under 18 zooms in;
                // otherwise the details are loaded.
                int zoom = (int) mGaodeMap.getCameraPosition().zoom + 1;
                Log.i(TAG, "onClick: zoom-->" + zoom);

                JsonBeanDataScreen.DataBean dataBean = mDataBeanList.get(showNumber);

                if (zoom < 19) {
                    LatLng latLng = new LatLng(dataBean.getLat(), dataBean.getLng());
                    mGaodeMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
                } else {
                    mLatLngVirtual = new LatLng(dataBean.getLat(), dataBean.getLng());
                    if (1 == dataBean.getShowType()) {
                        getDeviceInformation(dataBean.getDeviceId() + "");
                    } else {
                        mNetWorkOperate.getOverlapPointList(mStringToken, dataBean.getLat()
                                , dataBean.getLng(), "2", dataBean.getCount() + "");
                    }
                }
            }
        });

        //地图点击事件
        mGaodeMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes the popup.
                if (null != mMarkerVirtual) {
                    mMarkerVirtual.hideInfoWindow();
                }

            }
        });

        //点击Marker事件
        mGaodeMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Every tapped marker is first centred.
                moveToCenter(marker.getPosition());

                if (null != marker.getTitle()) {
                    // Cluster markers carry this title, and their snippet holds the count. Below
                    // zoom 18 a tap zooms in one level, so 17.3 becomes 18.3. From 18 up it
                    // fetches the cluster's devices at this position.
                    if (marker.getTitle().equals("Polymerizate"))
                    {
                        if (mGaodeMap.getCameraPosition().zoom < 18) {
                            mGaodeMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), mGaodeMap.getCameraPosition().zoom + 1));
                        } else {
                            mLatLngVirtual = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                            mNetWorkOperate.getOverlapPointList(mStringToken, marker.getPosition().latitude, marker.getPosition().longitude, "2", marker.getSnippet());
                        }
                    } else if (marker.getTitle().equals("poi")) {
                        //POI标记不处理
                    } else {
                        // Any other title is passed on as a device id; car markers from
                        // markAllByScreen carry the device id as their title.
                        getDeviceInformation(marker.getTitle());
                    }
                } else {
                    //自定义虚拟Mark
                    creatVirtualMarker(mLatLngLocation, "我的位置");

                }

                // Returning true consumes the tap, so the map does not apply its default marker
                // handling.
                return true;
            }
        });

        // 给地图添加 OnCameraChangeListener 监听器
        mGaodeMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                //清除POI
                for (Marker marker : mMarkerListPoi) {
                    marker.remove();
                }
                mMarkerListPoi.clear();

                for (Marker marker : mMarkerListAdded) {
                    marker.remove();
                }
                mMarkerListAdded.clear();

                // Every finished move, including the recentring done by creatVirtualMarker, leads
                // to a fresh data request.
                getDataByScreen();

                // From zoom 15 up, one POI search runs per digit in strPOI around the camera
                // target; "02" searches strPOIs[0] and strPOIs[2].
                if (cameraPosition.zoom >= 15) {
                    for (int i = 0; i < strPOI.length(); i++) {

                        String poiType = strPOIs[Integer.parseInt(strPOI.charAt(i) + "")];

                        getPoi(poiType, cameraPosition.target);
                    }

                }
            }
        });

        //点图标,获取设备信息
        mNetWorkOperate.setOnDeviceInformationCompleteListener(new NetWorkOperate.OnDeviceInformationCompleteListener() {
            @Override
            public void onDeviceInformationCompleteListener(JsonBeanDeviceInfomation jsonBeanDeviceInfomation) {
                // Only a ret of "0" is used; other replies post no message.
                if (jsonBeanDeviceInfomation.getRet().equals("0")) {

                    // deviceNumber and mStringDeviceId are later put into the intents of the popup
                    // buttons.
                    deviceNumber = jsonBeanDeviceInfomation.getDeviceNumber();

                    mStringInfoTitle = jsonBeanDeviceInfomation.getDeviceshortnumber();//标题
                    // The coordinates arrive as strings and are parsed here. The result decides
                    // where the device marker is placed.
                    mLatLngVirtual = new LatLng(Double.valueOf(jsonBeanDeviceInfomation.getLat()), Double.valueOf(jsonBeanDeviceInfomation.getLng()));

                    StringBuilder stringBuilder = new StringBuilder();

                    // Each non-empty field is added on its own line, so missing values leave no
                    // empty labels.
                    if (!jsonBeanDeviceInfomation.getDeviceNumber().equals("")) {
                        stringBuilder.append("S/N号：" + jsonBeanDeviceInfomation.getDeviceNumber());
                    }
                    if (!jsonBeanDeviceInfomation.getRSpeed().equals("")) {
                        stringBuilder.append("\n状态：" + jsonBeanDeviceInfomation.getRSpeed());
                    }
                    if (!jsonBeanDeviceInfomation.getRTime().equals("")) {
                        stringBuilder.append("\n定位时间：" + jsonBeanDeviceInfomation.getRTime());
                    }
                    // A device state of "0" shows the location method. Any other state shows the
                    // parking time, and both depend on RType not being empty.
                    if (jsonBeanDeviceInfomation.getDeviceState().equals("0")) {
                        if (!jsonBeanDeviceInfomation.getRType().equals("")) {
                            stringBuilder.append("\n定位方式：" + jsonBeanDeviceInfomation.getRType());
                        }
                    } else {
                        if (!jsonBeanDeviceInfomation.getRType().equals("")) {
                            stringBuilder.append("\n停车时长：" + jsonBeanDeviceInfomation.getTimes());
                        }
                    }
                    if (!jsonBeanDeviceInfomation.getRLocation().equals("")) {
                        stringBuilder.append("\n地址：" + jsonBeanDeviceInfomation.getRLocation());
                    }
                    stringBuilder.append("\n");
                    mStringInfo = stringBuilder.toString();

                    // Code 2 makes the handler place a "point" marker at mLatLngVirtual, which
                    // opens the device popup.
                    Message message = new Message();
                    message.arg1 = 2;

                    handler.sendMessage(message);

                }
            }
        });

        //点聚合,获取设备信息
        mNetWorkOperate.setOnGetOverlapPointListCompleteListener(new NetWorkOperate.OnGetOverlapPointListCompleteListener() {
            @Override
            public void onGetOverlayPointListCompleteListener(JsonBeanOverlapPointList jsonBeanOverlapPointList) {
                // The previous cluster list is dropped, so the popup shows only this response's
                // devices.
                mPointOverlapDataList.clear();

                for (JsonBeanOverlapPointList.DataBean dataBean : jsonBeanOverlapPointList.getData()) {
                    mPointOverlapDataList.add(new AdapterPointOverlayData(dataBean.getDeviceid()
                            , dataBean.getDeviceNumber(), dataBean.getVehicleNo()));
                }

                Message message = new Message();
                // Code 4 places an "overlap" marker, whose popup lists these devices.
                message.arg1 = 4;
                handler.sendMessage(message);
            }
        });

        //更新刷新数据
        mNetWorkOperate.setOnGetNewDeviceListDataCompleteListner(new NetWorkOperate.OnGetNewDeviceListDataCompleteListener() {
            @Override
            public void onGetNewDeviceListDateCompleteListener(JsonBeanDeviceList jsonBeanDeviceList) {
                // Only a ret of "0" merges the new positions. Code 5 is still posted either way,
                // and it only closes the loading dialog.
                if (jsonBeanDeviceList.getRet().equals("0")) {

                    mLatlngPointGaodeUptateList.clear();

                    for (JsonBeanDeviceList.DataBean dataBean : jsonBeanDeviceList.getData()) {
                        LatLng latLng = new LatLng(Double.valueOf(dataBean.getLat()), Double.valueOf(dataBean.getLng()));
                        LatlngPointGaode latlngPointGaode = new LatlngPointGaode(latLng
                                , dataBean.getType(), dataBean.getDeviceid(), dataBean.getRprovinceid(), dataBean.getRcityid());

                        mLatlngPointGaodeUptateList.add(latlngPointGaode);
                    }

                    //更新数据
                    updaDeviceListData();
                }

                Message message = new Message();
                message.arg1 = 5;

                handler.sendMessage(message);
            }

            @Override
            public void onGetNewDeviceListDateCompleteListener() {
                // 请求如果失败
                Message message = new Message();
                // Code 6 also only closes the loading dialog.
                message.arg1 = 6;

                handler.sendMessage(message);

            }
        });

        // 拖动地图或放大缩小地图即可刷新
        mNetWorkOperate.setOnGetDataScreenListener(new NetWorkOperate.OnGetDataScreenListener() {
            @Override
            public void onGetDataScreen(JsonBeanDataScreen jsonBeanDataScreen) {
                // The list is replaced whole, and countNumber becomes the last index: 4 points
                // give 3, none give -1. showNumber is left as it is for the buttons to wrap.
                Log.i(TAG, "onGetDataScreen: " + jsonBeanDataScreen.getData());
                mDataBeanList.clear();
                mDataBeanList.addAll(jsonBeanDataScreen.getData());
                countNumber = mDataBeanList.size() - 1;
                Message message = new Message();
                // Code 7 draws the new list through markAllByScreen.
                message.arg1 = 7;

                handler.sendMessage(message);
            }
        });


        //获取系统通知
        mNetWorkOperate.setOnNoticeListener(new NetWorkOperate.OnNoticeListener() {
            @Override
            public void onNotice(NoticeInfo noticeInfo) {

                Message message = new Message();
                // The notice travels in obj, and code 8 shows it in a dialog.
                message.arg1 = 8;
                message.obj = noticeInfo;

                handler.sendMessage(message);
            }

            @Override
            public void onNoticeList(List<NoticeInfo> list) {

            }
        });

        //网络请求失败
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String string) {

                // The failure text also replaces the popup info, so a popup opened later shows the
                // error. Code 3 shows it in a dialog.
                mStringMessage = string;
                mStringInfo = string;

                Message message = new Message();
                message.arg1 = 3;

                handler.sendMessage(message);
            }
        });
    }

    /**
     * 绘制车图标
     *
     * @param latLng
     */
    private void markCar(LatLng latLng, String deviceNumber) {
        // The car icon is built once and reused by every car marker.
        if (null == mBitmapDescriptorCar) {
            mBitmapDescriptorCar = BitmapDescriptorFactory.fromView(LayoutInflater.from(MapHomeGaodeActivity.this).inflate(R.layout.view_car_running, null));
        }
        // The device id goes in the title so that a tap on the marker can request that device.
        mMarkerOptionsCar = new MarkerOptions()
                .title(deviceNumber)
                .position(latLng).icon(mBitmapDescriptorCar).anchor(0.5F, 0.5F);

        mMarkerListAdded.add(mGaodeMap.addMarker(mMarkerOptionsCar));
    }

    /**
     * 绘制驿站图标
     *
     * @param latLng
     */
    private void markStation(LatLng latLng, String deviceNumber) {
        if (null == mBitmapDescriptorStation) {
            mBitmapDescriptorStation = BitmapDescriptorFactory.fromView(LayoutInflater.from(MapHomeGaodeActivity.this).inflate(R.layout.view_station, null));
        }

        // A circle with a 300 m radius is drawn under each station, and markerAll removes it
        // through mCircleListAdded.
        mCircleListAdded.add(mGaodeMap.addCircle(new CircleOptions()
                .center(latLng)
                .fillColor(0x100000FF)
                .radius(300)
                .strokeWidth(0)));

        mMarkerOptionsStation = new MarkerOptions()
                .title(deviceNumber)
                .position(latLng)
                .icon(mBitmapDescriptorStation)
                .anchor(0.5F, 0.5F);

        mMarkerListAdded.add(mGaodeMap.addMarker(mMarkerOptionsStation));
    }

    /**
     * 绘制点聚合图标
     *
     * @param latLng
     */
    private void markerPointOverlap(LatLng latLng, int overlapNumber) {
        // The icon is rebuilt on each call because it shows the count.
        View view = LayoutInflater.from(MapHomeGaodeActivity.this).inflate(R.layout.view_overlap, null);
        TextView textView = view.findViewById(R.id.tv_viewoverlap);
        textView.setText(overlapNumber + "");
        mBitmapDescriptorOverlap = BitmapDescriptorFactory.fromView(view);

        // The snippet keeps the count beside the "overlap" title.
        mMarkerOptionsOverlap = new MarkerOptions()
                .title("overlap")
                .position(latLng)
                .icon(mBitmapDescriptorOverlap).anchor(0.5F, 0.5F)
                .snippet(overlapNumber + "");
        mMarkerListAdded.add(mGaodeMap.addMarker(mMarkerOptionsOverlap));
    }

    /**
     * 绘制聚合 小于50
     *
     * @param latLng
     */
    private void markerPolymerizateLess50(LatLng latLng, int pNumber) {
        // Clusters under 50 get the small layout. The snippet stores the count, which the click
        // handler sends as the cluster size.
        View view = LayoutInflater.from(MapHomeGaodeActivity.this).inflate(R.layout.view_polymerizate_less50, null);
        TextView textView = view.findViewById(R.id.tv_view_polymerizete_less50);
        textView.setText(pNumber + "");
        mBitmapDescriptorPolymerizete = BitmapDescriptorFactory.fromView(view);

        mMarkerOptionsLess50 = new MarkerOptions()
                .position(latLng)
                .icon(mBitmapDescriptorPolymerizete)
                .title("Polymerizate")
                .anchor(0.5F, 0.5F)
                .snippet(pNumber + "");
        mMarkerListAdded.add(mGaodeMap.addMarker(mMarkerOptionsLess50));

    }

    /**
     * 绘制聚合 大于50
     *
     * @param latLng
     */
    private void markerPolymerizateMore50(LatLng latLng, int pNumber) {

        // The layout for 50 or more uses the same title and snippet rules as the small one.
        View view = LayoutInflater.from(MapHomeGaodeActivity.this).inflate(R.layout.view_polymerizate_more50, null);
        TextView textView = view.findViewById(R.id.tv_view_polymerizete_more50);
        textView.setText(pNumber + "");
        mBitmapDescriptorPolymerizeteMiddle = BitmapDescriptorFactory.fromView(view);

        mMarkerOptionsMore50 = new MarkerOptions()
                .position(latLng)
                .icon(mBitmapDescriptorPolymerizeteMiddle)
                .title("Polymerizate")
                .anchor(0.5F, 0.5F)
                .snippet(pNumber + "");
        mMarkerListAdded.add(mGaodeMap.addMarker(mMarkerOptionsMore50));
    }

    private void markerPoi(LatLng latLng) {

        // One POI icon is cached and shared.
        if (null == mBitmapDescriptorPOI) {
            mBitmapDescriptorPOI = BitmapDescriptorFactory.fromView(LayoutInflater.from(MapHomeGaodeActivity.this).inflate(R.layout.view_poi, null));
        }
        // The click handler ignores markers titled "poi".
        mMarkerOptionsPoi = new MarkerOptions()
                .title("poi")
                .position(latLng).icon(mBitmapDescriptorPOI).anchor(0.5F, 0.5F);
        mMarkerListPoi.add(mGaodeMap.addMarker(mMarkerOptionsPoi));
        Log.e("Tag", "markPoi");
    }

    /**
     * 绘制所有聚合 跟 非聚合点
     */
    private void markerAll(int pZoom) {
        // Requests are one level above the camera's whole-number zoom, matching getDataByScreen.
        int zoom = pZoom + 1;
        mScreenWidth = windowManager.getDefaultDisplay().getWidth();
        mScreenHeight = windowManager.getDefaultDisplay().getHeight();

        // The query area reaches a fifth of the screen beyond each edge. On 1080×1920 that runs
        // from (-216,-384) to (1296,2304) in screen pixels, so points just off screen are
        // included.
        Point pointWestNorth = new Point(-mScreenWidth / 5, -mScreenHeight / 5);
        Point pointEastSouth = new Point(mScreenWidth * 6 / 5, mScreenHeight * 6 / 5);
        mProjection = mGaodeMap.getProjection();
        LatLng latLngWestNorth = mProjection.fromScreenLocation(pointWestNorth);
        LatLng latLngEastSouth = mProjection.fromScreenLocation(pointEastSouth);
        // Without a cluster manager, the previous show list is drawn again.
        if (null != mClusterManager) {
            mLatlngPointGaodeShowList = mClusterManager.getClusterList(zoom, latLngWestNorth, latLngEastSouth);
        }

        //清除之前的图Icon
        for (Marker marker : mMarkerListAdded) {
            marker.remove();
        }
        for (Circle circle : mCircleListAdded) {
            circle.remove();
        }
        mMarkerListAdded.clear();
        mCircleListAdded.clear();

        //绘制图标
        if (null != mLatlngPointGaodeShowList) {

            for (LatlngPointGaode latlngPointGaode : mLatlngPointGaodeShowList) {
                // A single point is drawn by type, "1" as a car and "2" as a station; other types
                // are only logged.
                if (latlngPointGaode.getCount() == 1) {
                    switch (latlngPointGaode.getType()) {
                        case "1":
                            markCar(latlngPointGaode.getLatLng(), latlngPointGaode.getDeviceid());
                            break;
                        case "2":
                            markStation(latlngPointGaode.getLatLng(), latlngPointGaode.getDeviceid());
                            break;
                        default:
                            Log.e("Tag", "MapHomeActivity default");
                            break;
                    }
                }

                // Up to level 18, counts 2 to 49 get the small cluster icon and 50 or more the
                // large one. Above 18, any count over 1 gets an overlap marker.
                if (zoom <= 18)//聚合点显示
                {
                    if (latlngPointGaode.getCount() < 50 && latlngPointGaode.getCount() > 1) {
                        markerPolymerizateLess50(latlngPointGaode.getLatLng(), latlngPointGaode.getCount());
                    }
                    if (latlngPointGaode.getCount() >= 50) {
                        markerPolymerizateMore50(latlngPointGaode.getLatLng(), latlngPointGaode.getCount());
                    }
                } else {
                    if (latlngPointGaode.getCount() > 1) {
                        markerPointOverlap(latlngPointGaode.getLatLng(), latlngPointGaode.getCount());
                    }
                }
            }

        }
    }


    private void initializeDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);

        // Links the drawer to the action bar's home button, which the menu handler passes on to
        // it.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Shows the home button that opens the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mTextViewSetting = (TextView) findViewById(R.id.tv_maphome_drawer_setting);
        mTextViewExit = (TextView) findViewById(R.id.tv_maphome_drawer_exit);
        mListViewDrawer = (ListView) findViewById(R.id.lv_maphome_personalcenter);

        // List order sets the positions in the item click switch: 0 is the username header and 1
        // to 6 are the screens.
        mList = new ArrayList<>();
        AdapterPersonalCenterData adapterPersonalCenterData0 = new AdapterPersonalCenterData(mSharedPreferencesManager.getUsername());
        Log.e("Tag", "头像名字-->" + mSharedPreferencesManager.getUsername());
        mList.add(adapterPersonalCenterData0);
        AdapterPersonalCenterData adapterPersonalCenterData1 = new AdapterPersonalCenterData(R.drawable.pc_account, getString(R.string.group_management));
        mList.add(adapterPersonalCenterData1);
        AdapterPersonalCenterData adapterPersonalCenterData2 = new AdapterPersonalCenterData(R.drawable.pc_equipment_management, getString(R.string.equipment_management));
        mList.add(adapterPersonalCenterData2);
        AdapterPersonalCenterData adapterPersonalCenterData3 = new AdapterPersonalCenterData(R.drawable.icon_pc_notice, getString(R.string.notice));
        mList.add(adapterPersonalCenterData3);
        AdapterPersonalCenterData adapterPersonalCenterData4 = new AdapterPersonalCenterData(R.drawable.pc_help, getString(R.string.help));
        mList.add(adapterPersonalCenterData4);
        AdapterPersonalCenterData adapterPersonalCenterData5 = new AdapterPersonalCenterData(R.drawable.pc_about, getString(R.string.about));
        mList.add(adapterPersonalCenterData5);
        AdapterPersonalCenterData adapterPersonalCenterData6 = new AdapterPersonalCenterData(R.drawable.pc_opinion, getString(R.string.opinion_back));
        mList.add(adapterPersonalCenterData6);

        adapter = new PersonalCenterAdapter(MapHomeGaodeActivity.this, mList);
        mListViewDrawer.setAdapter(adapter);

        mTextViewSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MapHomeGaodeActivity.this, SettingMapInterestPointActivity.class);
                startActivity(intent);
            }
        });

        mTextViewExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MapHomeGaodeActivity.this);
                builder.setTitle("退出提醒");
                builder.setMessage("退出账号后需要重新登录，您确定退出该账号？");
                builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Logging out overwrites the saved token and clears the username before
                        // the login screen opens.
                        mSharedPreferencesManager.saveToken("token");
                        mSharedPreferencesManager.saveUsername("");
                        Intent intent = new Intent(MapHomeGaodeActivity.this, LoginActivity.class);
                        //设置Flag，清空任务栈
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();
            }
        });

        mListViewDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions follow the order of mList; the header at 0 does nothing.
                switch (position) {
                    case 0:
                        break;

                    case 1:
                        Intent intent1 = new Intent(MapHomeGaodeActivity.this, GroupManagementActivity.class);
                        intent1.putExtra("TOKEN", mStringToken);
                        intent1.putExtra("FROM", 1);
                        startActivity(intent1);
                        break;

                    case 2:
                        Intent intent2 = new Intent(MapHomeGaodeActivity.this, EquipmentManagementActivity.class);
                        intent2.putExtra("TOKEN", mStringToken);
                        startActivity(intent2);
                        break;

                    case 3:
                        Intent intentService = new Intent(MapHomeGaodeActivity.this, SystemNoticeActivity.class);
                        startActivity(intentService);
                        break;

                    case 4:
                        Intent intentHelp = new Intent(MapHomeGaodeActivity.this, PersonalCenterHelpActivity.class);
                        startActivity(intentHelp);
                        break;
                    case 5:
                        Intent intentAbout = new Intent(MapHomeGaodeActivity.this, AboutActivity.class);
                        startActivity(intentAbout);
                        break;

                    case 6:
                        Intent intentOpinion = new Intent(MapHomeGaodeActivity.this, OpinionBackActivity.class);
                        intentOpinion.putExtra("TOKEN", mStringToken);
                        startActivity(intentOpinion);
                        break;

                }
            }
        });

    }

    private void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MapHomeGaodeActivity.this);
        // Asks before finishing; Cancel just closes the dialog.
        builder.setMessage("是否退出“内卫官”?");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MapHomeGaodeActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    private void getNotice() {
        // The reply arrives through onNotice and is shown by handler code 8.
        mNetWorkOperate.getNotice();
    }

    private void getDeviceInformation(String deviceId) {
        // The id is stored before the request so that the popup buttons can send it once the reply
        // arrives.
        mStringDeviceId = deviceId;
        mNetWorkOperate.getDeviceInformation(deviceId, "2", mStringToken);
    }

    /**
     * 自定义虚拟Marker
     *
     * @param latLng
     * @param title
     */
    private void creatVirtualMarker(LatLng latLng, String title) {
        if (null != mMarkerVirtual) {
            // The old marker is destroyed first, keeping mMarkerVirtual as the only virtual
            // marker.
            mMarkerVirtual.destroy();
        }

        // Centring starts a camera move, and its finish starts a new data request.
        moveToCenter(latLng);
        mMarkerVirtual = mGaodeMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_virtual))
                .anchor(0.5f, 0.0f));
        // The title must be set before showInfoWindow, because getInfoWindow reads it to pick the
        // layout.
        mMarkerVirtual.setTitle(title);
        mMarkerVirtual.showInfoWindow();
    }

    /**
     * 搜索POI
     *
     * @param strPOI
     * @param latLng
     */
    private void getPoi(String strPOI, LatLng latLng) {
        //构造 PoiSearch 对象，并设置监听
        PoiSearch poiSearch = new PoiSearch(getApplicationContext(), new PoiSearch.Query(strPOI, null));
        //设置周边搜索的中心点以及半径
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 5000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // 1000 为搜索成功
                if (rCode == 1000) {
                    ArrayList<PoiItem> poiItemList = poiResult.getPois();

                    int i = 0;
                    for (PoiItem poiItem : poiItemList) {
                        // At most the first 10 results get markers.
                        if (i < 10) {
                            i++;
                            markerPoi(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                        } else {
                            break;
                        }

                    }
                } else {
                    Log.e("Tag", "Poi错误");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Runs asynchronously, and the markers appear in the listener.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 获取数据
     */
    private void getDataByScreen() {
        // Returns if the map is not ready, since the visible region cannot be read.
        if (null == mGaodeMap) {
            return;
        }
        // Sends the whole-number camera zoom plus one, so 14.9 gives 15.
        int zoom = (int) mGaodeMap.getCameraPosition().zoom + 1;
        Log.i(TAG, "getDataByScreen: zoom-->" + zoom);
        VisibleRegion visibleRegion = mGaodeMap.getProjection().getVisibleRegion();
        // farRight serves as the top-right corner and nearLeft as the bottom-left, and both are
        // sent as strings with the zoom.
        LatLng tr = visibleRegion.farRight;
        LatLng bl = visibleRegion.nearLeft;
        Log.i(TAG, "getDataByScreen: tr-->" + tr);
        Log.i(TAG, "getDataByScreen: bl-->" + bl);

        mNetWorkOperate.getDataByScreen(mStringToken, tr.latitude + "", tr.longitude + ""
                , bl.latitude + "", bl.longitude + "", zoom + "", "1");
    }

    /**
     * 绘制筛选地图点图
     */
    private void markAllByScreen() {
        // Draws each point from the latest response. Markers are not cleared here;
        // onCameraChangeFinish clears them before each request.
        for (int i = 0; i < mDataBeanList.size(); i++) {

            JsonBeanDataScreen.DataBean dataBean = mDataBeanList.get(i);
            int count = dataBean.getCount();
            LatLng latLng = new LatLng(dataBean.getLat(), dataBean.getLng());
            String icon = dataBean.getIcon();
            String id = dataBean.getDeviceId() + "";

            // A showType of 0 is a cluster, drawn small under 50 and large from 50 up, so 49 is
            // small and 50 is large. Anything else is one vehicle with its own image.
            if (dataBean.getShowType() == 0) {
                if (count < 50) {
                    markerPolymerizateLess50(latLng, count);
                } else {
                    markerPolymerizateMore50(latLng, count);
                }
            } else {
                // Each vehicle gets its own inflated view, which the Picasso callback keeps to
                // redraw that marker.
                View view = LayoutInflater.from(MapHomeGaodeActivity.this).inflate(R.layout.view_car_running, null);
                ImageView imageView = view.findViewById(R.id.iv_view_car_running);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

                mMarkerOptionsCar = new MarkerOptions()
                        .title(id)
                        .position(latLng).icon(bitmapDescriptor).anchor(0.5F, 0.5F);

                // The marker first shows the layout's default image.
                Marker markerCar = mGaodeMap.addMarker(mMarkerOptionsCar);
                mMarkerListAdded.add(markerCar);
                // The vehicle's image arrives later, and the marker then takes a new picture of the view.
                Picasso.get().load(icon).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Takes a new picture of the view once the image is loaded; on a load
                        // error the default image stays.
                        markerCar.setIcon(BitmapDescriptorFactory.fromView(view));
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
    }

    private String toLowerString(String str) {
        // Lowercases one character at a time to build the push alias.
        char[] chars = str.toCharArray();
        String strOut = "";
        for (char c : chars) {
            strOut += (c + "").toLowerCase();
        }
        Log.e("Tag", "strOut-->" + strOut);
        return strOut;
    }

    /**
     * 设置标识
     *
     * @param alias
     */
    private void setJpushAlias(String alias) {
        //初始化极光推送
        JPushInterface.init(MapHomeGaodeActivity.this);
        JPushInterface.setAlias(MapHomeGaodeActivity.this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("Tag", "i-->" + i);
                Log.e("Tag", "s-->" + s);
            }
        });
    }

    private void showLoginFailDialog(String s) {
        // Used for location errors and network failures. It cannot be cancelled, and its one
        // button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MapHomeGaodeActivity.this);
        builder.setMessage(s);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    /**
     * 最大化地图
     */
    private void moveToMaxMap() {

        // Jumps to zoom level 25 at once, without animation.
        mGaodeMap.moveCamera(CameraUpdateFactory.zoomTo(25));

    }

    /**
     * 地图移动
     *
     * @param latLng
     */
    private void moveToCenter(LatLng latLng) {

        // Animates to the point and keeps the current zoom.
        mGaodeMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * 更新设备列表
     */
    private void updaDeviceListData() {
        // Compares every update with every entry. Each entry whose device id matches is replaced,
        // and updates with no match are not added; 3 updates against 100 entries make 300
        // comparisons.
        for (int i = 0; i < mLatlngPointGaodeUptateList.size(); i++) {
            for (int j = 0; j < mLatlngPointGaodeList.size(); j++) {

                if (mLatlngPointGaodeList.get(j).getDeviceid().equals(mLatlngPointGaodeUptateList.get(i).getDeviceid())) {

                    mLatlngPointGaodeList.set(j, mLatlngPointGaodeUptateList.get(i));

                }
            }
        }
    }

    /**
     * handler 更新界面控件
     */
    private class MapHomeGaodeActivityHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity starts finishing are dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }


            //关闭加载窗口

            if (null != mLoadingDialog && mLoadingDialog.isAdded()) {
                // Every message closes the loading dialog, including codes that return at once.
                // The isAdded check skips a dialog that is not shown.
                mLoadingDialog.dismiss();
            }
            // arg1 picks the action: 2 shows a device popup, 3 shows an error, 4 shows a cluster
            // list, 7 redraws the points and 8 shows a notice.
            if (msg.arg1 == 1) {
                return;
            } else if (msg.arg1 == 2) {
                //生成图标
                Log.e("Tag", "showInfoWindow");

                // mLatLngVirtual was set by the device info callback just before this message.
                creatVirtualMarker(mLatLngVirtual, "point");
            } else if (msg.arg1 == 3) {
                showLoginFailDialog(mStringMessage);
            } else if (msg.arg1 == 4) {
                creatVirtualMarker(mLatLngVirtual, "overlap");
            } else if (msg.arg1 == 5) {
                return;
            } else if (msg.arg1 == 6) {
                // 请求如果失败
                return;
            } else if (msg.arg1 == 7) {
                //更新解析地图范围数据
                markAllByScreen();
            } else if (msg.arg1 == 8) {
                // The notice is carried in obj and shown with a single button that closes the
                // dialog.
                NoticeInfo noticeInfo = (NoticeInfo) msg.obj;

                new AlertDialog.Builder(MapHomeGaodeActivity.this)
                        .setTitle(noticeInfo.getTitle())
                        .setMessage(noticeInfo.getContent())
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create().show();

            }
        }
    }
}
