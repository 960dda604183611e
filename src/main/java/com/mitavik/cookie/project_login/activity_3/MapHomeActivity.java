/*
 * Shows a Baidu map with the user's own position, vehicles and clusters fetched for the visible
 * area, and nearby points of interest, plus a navigation drawer and menu that open other screens.
 * Location fixes from LocationClient and heading changes from MyOrientationU redraw the
 * own-position circle and icon. The first usable fix centers the map and triggers the first area
 * request. Each finished pan or zoom clears the data and POI overlays, requests server data for
 * the new bounds and, from zoom 16 up, runs nearby POI searches. NetWorkOperate callbacks store
 * their results in fields and post a Message whose arg1 picks the work MapHomeActivityHandler
 * does: drawing markers, opening info windows or showing dialogs.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.Context;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;
import com.mitavik.cookie.project_login.activity_2.WarningInformationActivity;
import com.mitavik.cookie.project_login.adapter.PersonalCenterAdapter;
import com.mitavik.cookie.project_login.adapter.PointOverlayAdapter;
import com.mitavik.cookie.project_login.base.MyPermissions;
import com.mitavik.cookie.project_login.base.RuntimePermissions;
import com.mitavik.cookie.project_login.data.AdapterPersonalCenterData;
import com.mitavik.cookie.project_login.data.AdapterPointOverlayData;
import com.mitavik.cookie.project_login.data.FlagData;
import com.mitavik.cookie.project_login.data.NoticeInfo;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.dialogfragment.LoadingDialogFragment;
import com.mitavik.cookie.project_login.network.JsonBeanDataScreen;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceInfomation;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceList;
import com.mitavik.cookie.project_login.network.JsonBeanOverlapPointList;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.pointmanager.CookieClusterManager;
import com.mitavik.cookie.project_login.pointmanager.LatlngPointBaidu;
import com.mitavik.cookie.project_login.utils.MyOrientationU;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MapHomeActivity extends AppCompatActivity {
    private static final String TAG = "MapHome";

    private Button mButtonSatellite;
    private Button mButtonTraffic;
    private Button mButtonLocate;
    private Button mButtonLeft;
    private Button mButtonRight;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;//百度地图中心
    /**
     * Delivers a fix about every 5000 ms as configured in initLocation; it is started in
     * initialize and stopped in onDestroy.
     */
    private LocationClient mLocationClient;
    private MyOrientationU mMyOrientationU;
    /**
     * Replaced rather than added to on each fix and each heading change, so at most one accuracy
     * circle is on the map.
     */
    private Overlay mOverlayLocation;//定位图标
    private OverlayOptions mOverlayOptionsCar;
    private OverlayOptions mOverlayOptionsStation;
    private OverlayOptions mOverlayOptionsPOI;
    /**
     * Holds every vehicle, cluster, station and text overlay drawn for the current area;
     * onMapStatusChangeFinish removes them all and empties the list before the next request.
     */
    private List<Overlay> mOverlayList;//地图上点的集合
    /**
     * POI markers only, kept apart so onResume and map changes can redraw them without touching
     * vehicle markers.
     */
    private List<Overlay> mOverlayPoiList;
    /**
     * Read and written only by updaDeviceListData, which replaces entries by device id.
     */
    private List<LatlngPointBaidu> mLatlngPointBaiduList;

    private boolean shownSatellite = false;//卫星地图显示状态
    private boolean shownTraffic = false;//路况地图显示状态
    /**
     * Set false after the first usable fix, so centering, the own-location window and the first
     * area request happen once.
     */
    private boolean isFirstTime = true;//第一次定位
    /**
     * Set true by the locate button and by the own-location window; showInformationDialog sets it
     * back to false.
     */
    private boolean isLocateType = false;//图标跟随模式或默认模式
    private DrawerLayout mDrawerLayout;
    private ListView mListViewDrawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView mTextViewSetting;//侧拉--设置
    private TextView mTextViewExit;//侧拉--退出
    private PersonalCenterAdapter adapter;
    private List<AdapterPersonalCenterData> mListDrawer;
    /**
     * Scheduled 15 s after each onResume and unscheduled in onPause and onDestroy.
     */
    private Runnable mRunnable;//可用于更新Marker
    /**
     * Obtained in onResume and read by markAll for the display size.
     */
    private WindowManager windowManager;

    /**
     * Keyword list from the poi array resource; strPOI picks entries from it by digit.
     */
    private String[] strPOIs;
    /**
     * Reloaded from preferences in each onResume; each character is a digit indexing strPOIs, so
     * "02" searches entries 0 and 2.
     */
    private String strPOI;
    private SharedPreferencesManager mSharedPreferencesManager;
    private String mStringToken;//登录token
    private NetWorkOperate mNetWorkOperate;

    /**
     * Stays null until the first usable fix; getPoi, the locate button and the my-location tap all
     * check it before use.
     */
    private LatLng location;//自己的位置
    private LoadingDialogFragment mLoadingDialog;
    List<AdapterPointOverlayData> mPointOverlayDataList;
    /**
     * Must be set before an overlap-list request, because handler message 4 opens the overlap
     * window at this position.
     */
    private LatLng mLatLngClickMarker;//点击建筑物的位置
    /**
     * Written by the failure callback and read by handler message 3; a second failure before the
     * first is handled overwrites it.
     */
    private String strMessage;
    private AlertDialog dialogPointOverlay;
    /**
     * Filled from the device-information reply and passed on by the info window's buttons.
     */
    private String deviceNumber;//设备号--发送指令用
    /**
     * Set by getDeviceInformation before the request goes out, so the info window buttons use the
     * id last requested.
     */
    private String strDeviceid;//设备id--信息窗口按钮用
    /**
     * Created on first use in markCar and then reused for every car marker.
     */
    private BitmapDescriptor mBitmapDescriptorCar;//地图上车图标
    private BitmapDescriptor mBitmapDescriptorStation;//地图上基站图标
    private BitmapDescriptor mBitmapDescriptorPOI;
    /**
     * Cluster and overlap descriptors are cached on first use by their marker methods, built from
     * drawable resources.
     */
    private BitmapDescriptor mBitmapDescriptorPolymerizeteLess;//地图上聚合图标
    private BitmapDescriptor mBitmapDescriptorPolymerizeteMiddle;//地图上重叠图标
    private BitmapDescriptor mBitmapDescriptorPointOverlay;

    /**
     * Latest heading from MyOrientationU, used as the direction of the own-location icon.
     */
    private float mDirection = 0f;//移动角度

    /**
     * Read by markAll, which draws nothing while it is null.
     */
    private CookieClusterManager clusterManager;
    private List<LatlngPointBaidu> mLatlngPointBaiduShowList;
    private Projection mProjection;

    /**
     * Defaults until markAll overwrites them with the display size.
     */
    private int mScreenHeight = 800;
    private int mScreenWidth = 480;
    private BaiduMap.OnMarkerClickListener onMarkerClickListener;

    private List<LatlngPointBaidu> mLatlngPointBaiduUptateList;
    /**
     * Built by a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on that thread whatever thread posts to it.
     */
    private MapHomeActivityHandler handler = new MapHomeActivityHandler();

    /**
     * Items for the visible area from the last screen-data reply; replaced whole on each reply.
     */
    private List<JsonBeanDataScreen.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Index into mDataBeanList of the item last stepped to by the locate and left/right buttons.
     */
    private int showNumber=0;
    /**
     * Last valid index of mDataBeanList, set to size - 1 on each reply, so it is -1 after an empty
     * reply.
     */
    private int countNumber=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_home);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Non-cancelable; the handler dismisses it on whatever message arrives first, so it stays
        // up until some network reply or failure is posted.
        mLoadingDialog = new LoadingDialogFragment();
        mLoadingDialog.setCancelable(false);
        initialize();//控件、变量初始化
        setEvent();//控件事件

        // Shown after setEvent, so the listeners whose messages end it are registered before
        // getNotice can answer.
        mLoadingDialog.show(getFragmentManager(), "fragmentloading");
        getNotice();
        //配置权限
        String[] permission =new RuntimePermissions.Builder().
                add(MyPermissions.STORAGE).//存储权限
        add(MyPermissions.LOCATION).//定位权限
                build();
        // A request is made only when any of the storage or location permissions are missing; its
        // result is only logged.
        if (!MyPermissions.checkPermissions(this,permission)) {//没有权限，重新申请
            Log.e("Tag", "申请权限");
            RxPermissions rxPermissions = new RxPermissions(this);//创建实例，在activity或fragment中
            rxPermissions.request(permission)
                    .subscribe(aBoolean -> Log.e("Tag", "申请成功"));
        }
    }

    private void initialize() {
        mButtonSatellite = findViewById(R.id.btn_maptrack_satellite);//卫星地图
        mButtonTraffic = findViewById(R.id.btn_maptrack_traffic);//路况地图
        mButtonLocate = findViewById(R.id.btn_maphome_locate);//定位模式切换
        mButtonLeft = findViewById(R.id.btn_maphome_left);//左移--车辆
        mButtonRight = findViewById(R.id.btn_maphome_right);//右移--车辆
        mMapView = findViewById(R.id.mapview_baidu);//百度地图容器
        mBaiduMap = mMapView.getMap();//百度地图中心
        // Rotation and tilt gestures are turned off, so the map stays north-up and flat.
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);//设置禁止旋转
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//设置禁止俯视
        mMyOrientationU = new MyOrientationU(this);//初始化方向传感器
        mMyOrientationU.start();//开始检测方向变化
        mOverlayList = new ArrayList<>();//地图上点的集合
        mOverlayPoiList = new ArrayList<>();//地图上点的集合
        mLatlngPointBaiduList = new ArrayList<>();
        mLatlngPointBaiduShowList = new ArrayList<>();
        mLatlngPointBaiduUptateList = new ArrayList<>();
        mPointOverlayDataList = new ArrayList<>();
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        // Token passed by the previous screen; most requests here send it, so a missing extra
        // leaves it null.
        mStringToken = getIntent().getStringExtra("TOKEN");//获取登录token
        mNetWorkOperate = new NetWorkOperate(this);
        mRunnable = () -> {
        };
        strPOIs = getResources().getStringArray(R.array.poi);
        // Drawer setup reads the username through mSharedPreferencesManager, so that manager is
        // created first.
        initializeDrawer();
        //定位
        mLocationClient = new LocationClient(this);//定位
        // Options are applied before start so the first fix already uses them.
        initLocation();
        mLocationClient.start();//开始定位
        //设置推送别名
        setJpushAlias(toLowerString(mSharedPreferencesManager.getUsername()));

        getDeviceByToken(mStringToken);//此处功能待用
    }

    private void setEvent() {
        //卫星地图
        mButtonSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shownSatellite and the map type change together, so each click flips between the
                // two types and the flag matches the shown one.
                if (shownSatellite) {
                    shownSatellite = false;
                    mBaiduMap.setMapType(1);
                } else {
                    shownSatellite = true;
                    mBaiduMap.setMapType(2);
                }
            }
        });

        //路况地图
        mButtonTraffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, the traffic layer and the button background change together, so each
                // click toggles all three.
                if (shownTraffic) {
                    shownTraffic = false;
                    mBaiduMap.setTrafficEnabled(shownTraffic);
                    v.setBackgroundResource(R.drawable.traffic_map);
                } else {
                    shownTraffic = true;
                    mBaiduMap.setTrafficEnabled(shownTraffic);
                    v.setBackgroundResource(R.drawable.traffic_map_on);
                }
            }
        });

        //定位
        mButtonLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In follow mode each click steps backwards through mDataBeanList, wrapping from 0
                // to countNumber; with 3 items (countNumber 2) and showNumber 0 the clicks visit
                // 2, 1, 0, 2. A valid index with a nonzero device id requests that device, whose
                // reply opens its window and leaves follow mode.
                if (isLocateType) {
                    //图标跟随
                    if(showNumber<=0) {
                        showNumber=countNumber;
                    }else{
                        showNumber--;
                    }
                    Log.e("Tag","showNumber-->"+showNumber);
                    // With an empty list the index becomes countNumber, 0 or -1, which fails this
                    // check, so the else branch leaves follow mode.
                    if(mDataBeanList!=null&&mDataBeanList.size()>showNumber&&showNumber>=0){
                        int deviceId=mDataBeanList.get(showNumber).getDeviceId();
                        if(deviceId!=0) {
                            getDeviceInformation(deviceId+"");
                        }
                    }else {
                        isLocateType=false;
                        mButtonLocate.setBackgroundResource(R.drawable.locate_map);
                    }
                } else {
                    // Entering follow mode recenters on the own position if known and closes any
                    // vehicle window.
                    isLocateType = true;
                    mButtonLocate.setBackgroundResource(R.drawable.locate_car_map);
                    if (location != null) {
                        moveToCenter(location);
                    }
                    mBaiduMap.hideInfoWindow();
                }
            }
        });
        //左移--车辆
        mButtonLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("Tag","showNumber-->"+showNumber);
                Log.e("Tag","countNumber-->"+countNumber);
                // Needs at least one item: countNumber is size - 1 after a reply, and its initial
                // 0 fails the size check while the list is empty.
                if(mDataBeanList!=null&&countNumber>=0&&mDataBeanList.size()>countNumber){
                    // Steps backwards and wraps to the last index at 0 or when the index is past
                    // the end; with countNumber 2, showNumber goes 2, 1, 0, 2.
                    if(showNumber<=0||showNumber>countNumber) {
                        showNumber=countNumber;
                    }else{
                        showNumber--;
                    }
                    // Zoom is truncated, so 17.6 counts as 17 and the map animates to 18 centered
                    // on the item; the finished change then refetches data for the new area.
                    int zoom= (int) mBaiduMap.getMapStatus().zoom;
                    Log.i(TAG, "onClick: zoom-->"+zoom);
                    JsonBeanDataScreen.DataBean dataBean=mDataBeanList.get(showNumber);
                    if(zoom<19){
                        LatLng latLng=new LatLng(dataBean.getLat(),dataBean.getLng());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.zoom(zoom+1).target(latLng);
                        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
                        mBaiduMap.animateMapStatus(update);
                    }else {
                        mLatLngClickMarker=new LatLng(dataBean.getLat(),dataBean.getLng());
                        if (1 == dataBean.getShowType()) {
                            getDeviceInformation(dataBean.getDeviceId() + "");
                        } else {
                            mNetWorkOperate.getOverlapPointList(mStringToken, dataBean.getLat(), dataBean.getLng(),
                                    "1", dataBean.getCount() + "");
                        }
                    }
                }
            }
        });
        //右移--车辆
        mButtonRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mDataBeanList!=null&&countNumber>=0&&mDataBeanList.size()>countNumber){
                    // Steps forwards and wraps to 0 after the last index; with countNumber 2 and
                    // showNumber 0, clicks give 1, 2, 0.
                    if(showNumber>=countNumber) {
                        showNumber=0;
                    }else{
                        showNumber++;
                    }
                    int zoom= (int) mBaiduMap.getMapStatus().zoom;
                    Log.i(TAG, "onClick: zoom-->"+zoom);
                    JsonBeanDataScreen.DataBean dataBean=mDataBeanList.get(showNumber);
                    // Same zoom-in-or-open rule as the left button, including the zoom 19
                    // threshold.
                    if(zoom<19){
                        LatLng latLng=new LatLng(dataBean.getLat(),dataBean.getLng());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.zoom(zoom+1).target(latLng);
                        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
                        mBaiduMap.animateMapStatus(update);
                    }else {
                        mLatLngClickMarker=new LatLng(dataBean.getLat(),dataBean.getLng());
                        if (1 == dataBean.getShowType()) {
                            getDeviceInformation(dataBean.getDeviceId() + "");
                        } else {
                            mNetWorkOperate.getOverlapPointList(mStringToken, dataBean.getLat(), dataBean.getLng(),
                                    "1", dataBean.getCount() + "");
                        }
                    }
                }
            }
        });
        //定位监听
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                // Only GPS and network results add speed, address or operator details to the
                // summary; offline and failure types add a description only.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 单位：公里每小时
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 单位：米
                    sb.append("\ndirection : ");
                    sb.append(location.getDirection());// 单位度
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    //运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                sb.append("\nlocationdescribe : ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                List<Poi> list = location.getPoiList();// POI数据
                if (list != null) {
                    sb.append("\npoilist size = : ");
                    sb.append(list.size());
                    for (Poi p : list) {
                        sb.append("\npoi= : ");
                        sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    }
                }
                // A server error, checked again apart from the type chain above, adds a toast, and
                // failed fixes are not marked below.
                if (location.getLocType() == BDLocation.TypeServerError) {//联网定位失败
                    Toast.makeText(MapHomeActivity.this, "服务端定位失败，请尝试重新定位", Toast.LENGTH_SHORT).show();
                }
                //标记
                if (location.getLocType() != BDLocation.TypeServerError
                        && location.getLocType() != BDLocation.TypeNetWorkException
                        && location.getLocType() != BDLocation.TypeCriteriaException) {
                    // The first usable fix also runs the first-fix actions inside markLocation.
                    markLocation(location.getLatitude(), location.getLongitude());
                }
            }
        });

        //地图方向
        mMyOrientationU.setOnOrientationListener(new MyOrientationU.OnOrientationListener() {
            @Override
            public void onChanged(float x) {
                Log.i("direction", "onChanged: -->" + x);
                // Stored first because locationOrientation reads mDirection; before the first fix
                // it returns without drawing.
                mDirection = x;
                locationOrientation();
            }
        });
        //地图点击
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map closes any open info window.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        //点击 我的位置
        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                // Reopens the own-location window and switches the locate button to follow mode,
                // but only once a fix exists.
                if (location != null) {
                    showLocationInformationDialog(location);
                }
                return false;
            }
        });
        //marker点击事件监听
        onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                //获取标题
                String strDeviceID = marker.getTitle();

                // Saved for the overlap window, which message 4 places at this position.
                mLatLngClickMarker = marker.getPosition();
                //判断标题是否为空
                if (strDeviceID != null) {
                    // Below zoom 19 a cluster tap zooms one level in around it, e.g. 16.4 to 17.4;
                    // at 19 or more the server is asked for the individual points, using the COUNT
                    // stored in the marker's extra bundle.
                    if (strDeviceID.equals("Polymerizate") && mBaiduMap.getMapStatus().zoom < 19) {
                        //聚合点放大一级
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.zoom(mBaiduMap.getMapStatus().zoom + 1).target(marker.getPosition());
                        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
                        mBaiduMap.animateMapStatus(update);
                    } else if (strDeviceID.equals("Polymerizate")) {//最大放大等级，弹窗（重叠点）列表，
                        mNetWorkOperate.getOverlapPointList(mStringToken, marker.getPosition().latitude, marker.getPosition().longitude,
                                "1", marker.getExtraInfo().getString("COUNT"));
                    } else {
                        //根据标题，获取设备的位置信息
                        getDeviceInformation(marker.getTitle());
                    }
                }
                return false;
            }
        };
        //注册marker点击事件监听
        mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
        //地图状态改变回调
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
                Log.i(TAG, "onMapStatusChangeFinish: ");
                Log.e("Tag", "zoom-->" + (int) mapStatus.zoom);

                // Truncated zoom, so POI searches start once the zoom reaches 16.0.
                int zoom = (int) mapStatus.zoom;
                //清除markerPOI数据点（必须）
                if (mOverlayPoiList.size() > 0) {
                    for (Overlay overlay : mOverlayPoiList) {
                        overlay.remove();
                    }
                }
                //清除marker数据点（可选）
                if (mOverlayList.size() > 0) {
                    for (Overlay overlay : mOverlayList) {
                        overlay.remove();
                    }
                }
                mOverlayList.clear();
                mOverlayPoiList.clear();
                // Requests data for the new bounds; the reply draws fresh markers through handler
                // message 7.
                getDataByScreen();
                //文化设施
                if (zoom >= 16) {
                    //处理社区等POI
                    for (int i = 0; i < strPOI.length(); i++) {
                        String strType = strPOIs[Integer.parseInt("" + strPOI.charAt(i))];//解析出文化设施编号，其中strPOI、strPOIs声明为成员变量
                        getPoi(strType, mapStatus.target);
                        Log.e("Tag", "mapstatus-->" + mapStatus.target);
                    }
                }
            }
        });
        //网络请求监听
        mNetWorkOperate.setOnDeviceInformationCompleteListener(new NetWorkOperate.OnDeviceInformationCompleteListener() {
            @Override
            public void onDeviceInformationCompleteListener(JsonBeanDeviceInfomation jsonBeanDeviceInfomation) {
                // Only ret 0 is handled; other results produce no window and no message.
                if (jsonBeanDeviceInfomation.getRet().equals("0")) {
                    //获取设备号--发送指令用
                    deviceNumber = jsonBeanDeviceInfomation.getDeviceNumber();
                    //设备位置
                    LatLng latLng = new LatLng(Double.valueOf(jsonBeanDeviceInfomation.getLat()), Double.valueOf(jsonBeanDeviceInfomation.getLng()));
                    //弹窗内容
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each line is added only when its field is non-empty, so the window lists
                    // only known values.
                    if (!jsonBeanDeviceInfomation.getDeviceNumber().equals("")) {
                        stringBuilder.append("S/N号：" + jsonBeanDeviceInfomation.getDeviceNumber());
                    }
                    if (!jsonBeanDeviceInfomation.getRSpeed().equals("")) {
                        stringBuilder.append("\n状态：" + jsonBeanDeviceInfomation.getRSpeed());
                    }
                    if (!jsonBeanDeviceInfomation.getRTime().equals("")) {
                        stringBuilder.append("\n定位时间：" + jsonBeanDeviceInfomation.getRTime());
                    }
                    // Device state 0 is treated as driving and shows the positioning type; any
                    // other state shows the parking duration.
                    if (jsonBeanDeviceInfomation.getDeviceState().equals("0")) {//行驶中
                        if (!jsonBeanDeviceInfomation.getRType().equals("")) {
                            stringBuilder.append("\n定位方式：" + jsonBeanDeviceInfomation.getRType());
                        }
                    } else {//停车中
                        if (!jsonBeanDeviceInfomation.getRType().equals("")) {
                            stringBuilder.append("\n停车时长：" + jsonBeanDeviceInfomation.getTimes());
                        }
                    }
                    if (!jsonBeanDeviceInfomation.getRLocation().equals("")) {
                        stringBuilder.append("\n地址：" + jsonBeanDeviceInfomation.getRLocation());
                    }
                    stringBuilder.append("\n");

                    // The window is built on the handler as message type 2, with position, text
                    // and the short device number as title in the bundle.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("LAT", latLng.latitude);//传值lat
                    bundle.putDouble("LNG", latLng.longitude);//传值lng
                    bundle.putString("INFORMATION", stringBuilder.toString());//传值mInformation
                    bundle.putString("TITLE", jsonBeanDeviceInfomation.getDeviceshortnumber());//传值mStringTitle
                    message.setData(bundle);
                    message.arg1 = 2;//消息类型，用于处理逻辑
                    handler.sendMessage(message);
                }
            }
        });
        //获取客户重叠点列表成功
        mNetWorkOperate.setOnGetOverlapPointListCompleteListener(new NetWorkOperate.OnGetOverlapPointListCompleteListener() {
            @Override
            public void onGetOverlayPointListCompleteListener(JsonBeanOverlapPointList jsonBeanOverlapPointList) {
                //在handler中处理
                mPointOverlayDataList.clear();
                for (JsonBeanOverlapPointList.DataBean dataBean : jsonBeanOverlapPointList.getData()) {
                    AdapterPointOverlayData adapterPointOverlayData = new AdapterPointOverlayData(dataBean.getDeviceid(), dataBean.getDeviceNumber(), dataBean.getVehicleNo());
                    mPointOverlayDataList.add(adapterPointOverlayData);
                }
                Message message = new Message();
                message.arg1 = 4;//消息类型，用于处理逻辑
                handler.sendMessage(message);
            }
        });
        //获取新设备列表成功
        mNetWorkOperate.setOnGetNewDeviceListDataCompleteListner(new NetWorkOperate.OnGetNewDeviceListDataCompleteListener() {
            @Override
            public void onGetNewDeviceListDateCompleteListener() {

            }

            @Override
            public void onGetNewDeviceListDateCompleteListener(JsonBeanDeviceList jsonBeanDeviceList) {

            }
        });
        //按屏幕范围获取数据成功
        mNetWorkOperate.setOnGetDataScreenListener(new NetWorkOperate.OnGetDataScreenListener() {
            @Override
            public void onGetDataScreen(JsonBeanDataScreen jsonBeanDataScreen) {
                Log.i(TAG, "onGetDataScreen: "+jsonBeanDataScreen.getData());
                mDataBeanList.clear();
                mDataBeanList.addAll(jsonBeanDataScreen.getData());
                // countNumber becomes size - 1; an empty reply gives -1, which makes the
                // left/right buttons do nothing.
                countNumber=mDataBeanList.size()-1;
                Message message = new Message();
                // Message 7 draws the new items on the handler's thread.
                message.arg1 = 7;
                handler.sendMessage(message);
            }
        });
        mNetWorkOperate.setOnNoticeListener(new NetWorkOperate.OnNoticeListener() {
            @Override
            public void onNoticeList(List<NoticeInfo> noticeInfoList) {

            }

            @Override
            public void onNotice(NoticeInfo noticeInfo) {
                Message message = new Message();
                message.arg1 = 8;//消息类型，用于处理逻辑
                // The notice travels in obj and is shown as a dialog by message 8.
                message.obj=noticeInfo;
                handler.sendMessage(message);

            }
        });

        //网络请求失败监听
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String string) {
                // Kept in a field rather than the message; message 3 reads it when it is handled.
                strMessage = string;
                Message message = new Message();
                message.arg1 = 3;//消息类型，用于处理逻辑
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Dispatches on arg1: 2 opens a vehicle window, 3 a failure dialog, 4 the overlap list, 7
     * draws area items and 8 a notice dialog; 1, 5 and 6 only end the loading dialog.
     */
    private class MapHomeActivityHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive once the activity is finishing or destroyed, when dialogs
            // and map calls would act on a closing window.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Any message, success or failure, ends the loading dialog; isAdded skips the dismiss
            // once the fragment is no longer attached.
            if (mLoadingDialog != null && mLoadingDialog.isAdded()) {
                mLoadingDialog.dismiss();
            }
            if (msg.arg1 == 1) {//操作成功

            } else if (msg.arg1 == 2) {//车辆信息弹窗
                LatLng latLng = new LatLng(msg.getData().getDouble("LAT"), msg.getData().getDouble("LNG"));
                showInformationDialog(latLng, msg.getData().getString("INFORMATION"), msg.getData().getString("TITLE"));
            } else if (msg.arg1 == 3) {//网络连接失败
                Log.e("Tag", "message-->" + strMessage);
                showLoginFailDialog(strMessage);

            } else if (msg.arg1 == 4) {//重叠点弹窗
                showPointOverlayInformationDialog(mLatLngClickMarker);
            } else if (msg.arg1 == 5) {//新设备数据重新更新完成
            } else if (msg.arg1 == 6) {//聚合刷新周期完成/立即刷新
            } else if(msg.arg1==7){
                markAllByScreen();
            }else if(msg.arg1==8){
                NoticeInfo info= (NoticeInfo) msg.obj;

                new AlertDialog.Builder(MapHomeActivity.this).setTitle(info.getTitle())
                        .setMessage(info.getContent())
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mene_maphome, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Screen entries pass the login token on; refresh reruns the area request for the current
        // bounds.
        switch (item.getItemId()) {
            case R.id.menu_carlist://车辆列表
                Intent intent = new Intent(this, CarListActivity.class);
                intent.putExtra("TOKEN", mStringToken);
                startActivity(intent);
                break;
            case R.id.menu_warning://预警信息
                Intent intent1 = new Intent(this, WarningInformationActivity.class);
                intent1.putExtra("TOKEN", mStringToken);
                startActivity(intent1);
                break;
            case R.id.menu_sensitive://敏感区域
                Intent intent2 = new Intent(this, SensitiveManagerActivity.class);
                intent2.putExtra("TOKEN", mStringToken);
                startActivity(intent2);
                break;
            case R.id.menu_flush:
                //刷新地图数据
                getDataByScreen();
                break;
            case android.R.id.home:
                break;
            default:
                Log.e("MapHomeActivity", "default");
                break;
        }

        // Every item, including the ones handled above, is also offered to the drawer toggle,
        // which takes the home button to open or close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showInformationDialog(LatLng latLng, String mInformation, String mStringTitle) {
        // Showing a vehicle window leaves follow mode, so the next locate press recenters on the
        // own position.
        mButtonLocate.setBackgroundResource(R.drawable.locate_map);
        isLocateType = false;
        View viewInformation = LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.dialog_maphome_carinformation,
                        null);
        // Minimum width is two thirds of the map width by integer division, e.g. 720 px for a 1080
        // px map.
        viewInformation.setMinimumWidth(2 * mMapView.getWidth() / 3);//设置弹窗宽度不能小于地图宽度的2/3


        TextView textViewTitle = viewInformation.findViewById(R.id.tv_dialog_carinformation_title);//车名称
        TextView textViewTrack = viewInformation.findViewById(R.id.btn_dialog_carinformation_track);//轨迹
        TextView textViewPathBack = viewInformation.findViewById(R.id.btn_dialog_carinformation_pathback);//轨迹回放
        TextView textViewControl = viewInformation.findViewById(R.id.btn_dialog_carinformation_control);//指令

        TextView textViewInformation = viewInformation.findViewById(R.id.tv_dialog_carinformation_information);//车信息
        textViewInformation.setText(mInformation);
        textViewTitle.setText(mStringTitle);
        ImageView imageViewGo = viewInformation.findViewById(R.id.iv_dialog_carinformation_go);//调转至车详情页面
        ImageView imageViewCancle = viewInformation.findViewById(R.id.iv_dialog_carinformation_cancle);//取消pop
        // All four actions open FragmentContainerActivity; intent_flag picks the page (2, 3 and 4
        // here, 1 for the details arrow), with the ids from the last device request.
        textViewTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapHomeActivity.this, FragmentContainerActivity.class);
                new FlagData();
                intent.putExtra("intent_flag", 2);
                intent.putExtra("DEVICEID", strDeviceid);
                intent.putExtra("deviceNumber", deviceNumber);
                startActivity(intent);
            }
        });
        textViewPathBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapHomeActivity.this, FragmentContainerActivity.class);
                new FlagData();
                intent.putExtra("intent_flag", 3);
                intent.putExtra("DEVICEID", strDeviceid);
                intent.putExtra("deviceNumber", deviceNumber);
                startActivity(intent);
            }
        });
        textViewControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapHomeActivity.this, FragmentContainerActivity.class);
                new FlagData();
                intent.putExtra("intent_flag", 4);
                intent.putExtra("DEVICEID", strDeviceid);
                intent.putExtra("deviceNumber", deviceNumber);
                startActivity(intent);
            }
        });
        imageViewGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至车详情
                Intent intent = new Intent(MapHomeActivity.this, FragmentContainerActivity.class);
                new FlagData();
                intent.putExtra("intent_flag", 1);
                intent.putExtra("DEVICEID", strDeviceid);
                intent.putExtra("deviceNumber", deviceNumber);
                startActivity(intent);
            }
        });
        imageViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭pop
                mBaiduMap.hideInfoWindow();
            }
        });
        // Offset 0 places the window at the vehicle position; the map then recenters on it at the
        // current zoom.
        InfoWindow infoWindow = new InfoWindow(viewInformation, latLng, 0);
        mBaiduMap.showInfoWindow(infoWindow);
        moveToCenter(latLng);
    }

    /**
     * Switches the locate button to follow mode and shows the own-location layout with a y offset
     * of -5 above the position.
     */
    private void showLocationInformationDialog(LatLng latLng) {
        mButtonLocate.setBackgroundResource(R.drawable.locate_car_map);
        isLocateType = true;
        View viewInformation = LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.dialog_maphome_locationinformation,
                        null);
        InfoWindow infoWindow = new InfoWindow(viewInformation, latLng, -5);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Lists mPointOverlayDataList, filled just before message 4; choosing a row closes the window
     * and requests that device, whose reply opens its vehicle window.
     */
    private void showPointOverlayInformationDialog(LatLng latLng) {
        View viewInformation = LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.dialog_maphome_pointoverlay,
                        null);
        viewInformation.setMinimumWidth(2 * mMapView.getWidth() / 3);//设置弹窗宽度不能小于地图宽度的2/3
        ListView listViewPointOverlayInformation = viewInformation.findViewById(R.id.lv_maphome_dialog_pointoverlay);
        listViewPointOverlayInformation.setAdapter(new PointOverlayAdapter(this, mPointOverlayDataList));
        listViewPointOverlayInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBaiduMap.hideInfoWindow();
                Log.e("Tag", "deviceid-->" + mPointOverlayDataList.get(position).getDeviceid());
                Log.e("Tag", "车号-->" + mPointOverlayDataList.get(position).getCarId());
                Log.e("Tag", "设备号-->" + mPointOverlayDataList.get(position).getEquipmentNumber());
                getDeviceInformation(mPointOverlayDataList.get(position).getDeviceid());
            }
        });
        InfoWindow infoWindow = new InfoWindow(viewInformation, latLng, 0);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    private void initLocation() {
        // High accuracy mode, bd09ll coordinates matching the map, a 5000 ms interval and GPS on;
        // no address, location description or POI list is asked for.
        LocationClientOption option = new LocationClientOption();
        /**
         * 高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；
         * 以及对应的地址、位置语义化信息；需在室外环境下才能得到较高精度的定位结果。
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        /**
         * 设置定位结果类型。（默认bd09ll）--百度经纬度坐标系
         */
        option.setCoorType("bd09ll");
        /**
         * 设置发起定位请求的间隔，int类型，单位ms
         */
        option.setScanSpan(5000);
        option.setIsNeedAddress(false);
        /**
         * 设置是否使用gps。（默认false）
         */
        option.setOpenGps(true);
        /**
         *设置是否当GPS有效时，按照1S或5S（定位间隔）的频率回调gps结果
         */
        option.setLocationNotify(false);

        /**
         * 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里边
         * 得到：例如：在哪个商圈附近？（默认false）
         */
        option.setIsNeedLocationDescribe(false);

        /**
         * 位置语义化信息里面的周边poi信息（默认false）
         */
        option.setIsNeedLocationPoiList(false);

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        // Applied here so that mLocationClient.start in initialize uses these options.
        mLocationClient.setLocOption(option);
    }

    /**
     * Updates the shared own position, redraws the single 50 m circle and the direction icon from
     * mDirection, and on the first usable fix centers the map, opens the own-location window and
     * requests the first area data.
     */
    private void markLocation(double latitude, double longitude) {
        //更新自己的位置
        location = new LatLng(latitude, longitude);
        //定义圆点
        CircleOptions circleOptions = new CircleOptions().
                center(location).//位置
                radius(50).//半径
                fillColor(0x200000ff);//颜色
        // Removing the old circle keeps only one on the map while fixes arrive about every 5 s.
        if (mOverlayLocation != null) {
            mOverlayLocation.remove();//先移除上次的点
        }
        mOverlayLocation = mBaiduMap.addOverlay(circleOptions);//圆
        //图标跟随
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData.Builder().
                latitude(latitude).
                longitude(longitude).
                direction(mDirection).
                build();
        mBaiduMap.setMyLocationData(locationData);
        //图标显示方式
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true,
                null);
        mBaiduMap.setMyLocationConfiguration(configuration);

        // getDataByScreen runs right after centering is requested; the animation's end also fires
        // onMapStatusChangeFinish, which requests again for the final bounds.
        if (isFirstTime) {
            moveToCenter(location);
            isFirstTime = false;
            showLocationInformationDialog(location);
            getDataByScreen();
        }
    }

    /**
     * Same drawing as markLocation but with the stored position, so a heading change redraws the
     * icon without a new fix; before the first fix there is nothing to draw.
     */
    private void locationOrientation() {
        if (location == null) {
            return;
        }
        //定义圆点
        CircleOptions circleOptions = new CircleOptions().
                center(location).//位置
                radius(50).//半径
                fillColor(0x200000ff);//颜色
        if (mOverlayLocation != null) {
            mOverlayLocation.remove();//先移除上次的点
        }
        mOverlayLocation = mBaiduMap.addOverlay(circleOptions);//圆
        //图标跟随
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData.Builder().
                latitude(location.latitude).
                longitude(location.longitude).
                direction(mDirection).
                build();
        mBaiduMap.setMyLocationData(locationData);
        //图标显示方式
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true,
                null);
        mBaiduMap.setMyLocationConfiguration(configuration);
    }

    /**
     * Draws one car marker titled with the device id, which the marker click listener passes to
     * getDeviceInformation; the overlay goes to mOverlayList so the next area change removes it.
     */
    private void markCar(LatLng latLng, String deviceId) {
        if (mBitmapDescriptorCar == null) {
            View viewCar = LayoutInflater.from(MapHomeActivity.this).inflate(R.layout.view_car_running, null);
            mBitmapDescriptorCar = BitmapDescriptorFactory.fromView(viewCar);
        }
        mOverlayOptionsCar = new MarkerOptions().
                title(deviceId).//标题
                position(latLng).//位置
                icon(mBitmapDescriptorCar).//图标
                anchor(0.5f, 0.5f);
        mOverlayList.add(mBaiduMap.addOverlay(mOverlayOptionsCar));//点到地图上

    }

    /**
     * Station marker plus a 300 m circle around it; both overlays go to mOverlayList so they are
     * removed together.
     */
    private void markStation(LatLng latLng, String deviceId) {
        if (mBitmapDescriptorStation == null) {
            View viewStation = LayoutInflater.from(MapHomeActivity.this).inflate(R.layout.view_station, null);
            mBitmapDescriptorStation = BitmapDescriptorFactory.fromView(viewStation);
        }
        mOverlayOptionsStation = new MarkerOptions().
                title(deviceId).//标题
                position(latLng).//位置
                icon(mBitmapDescriptorStation).//图标
                anchor(0.5f, 0.5f);
        mOverlayList.add(mBaiduMap.addOverlay(mOverlayOptionsStation));//点到地图上
        //信号范围(圆)
        CircleOptions circleOptions = new CircleOptions().
                center(latLng).//位置
                radius(300).//半径
                fillColor(0x100000ff);//颜色
        mOverlayList.add(mBaiduMap.addOverlay(circleOptions));//圆

    }

    /**
     * Cluster marker titled Polymerizate with the point count under COUNT in its extra bundle,
     * which the click listener reads from zoom 19 up; a text overlay with the count sits at the
     * same spot, both at zIndex 10.
     */
    private void markerPolymerizateLess50(LatLng latLng, int count) {
        if (mBitmapDescriptorPolymerizeteLess == null) {
            mBitmapDescriptorPolymerizeteLess = BitmapDescriptorFactory.fromResource(R.drawable.polymerizate);
        }

        Bundle bundle = new Bundle();
        bundle.putString("COUNT", count + "");
        MarkerOptions markerOptions = new MarkerOptions().
                position(latLng).//集合中心点
                icon(mBitmapDescriptorPolymerizeteLess).//图标
                title("Polymerizate").//标题(点击用)
                extraInfo(bundle).
                anchor(0.5f, 0.5f).
                zIndex(10);
        mOverlayList.add(mBaiduMap.addOverlay(markerOptions));
        //文字
        TextOptions textOptions = new TextOptions().
                fontSize(20).//文字大小
                fontColor(0xffffffff).//文字颜色
                text(count + ""). //显示内容
                position(latLng).//显示位置
                zIndex(10);
        mOverlayList.add(mBaiduMap.addOverlay(textOptions));
    }

    /**
     * Same as markerPolymerizateLess50 but with the middle icon; markAllByScreen uses it from 50
     * points up.
     */
    private void markerPolymerizateMore50(LatLng latLng, int count) {
        if (mBitmapDescriptorPolymerizeteMiddle == null) {
            mBitmapDescriptorPolymerizeteMiddle = BitmapDescriptorFactory.fromResource(R.drawable.polymerizate_middle);
        }

        Bundle bundle = new Bundle();
        bundle.putString("COUNT", count + "");
        //聚合图标
        MarkerOptions markerOptions = new MarkerOptions().
                title("Polymerizate").//标题(点击用)
                position(latLng).//集合中心点
                extraInfo(bundle).
                icon(mBitmapDescriptorPolymerizeteMiddle).//图标
                anchor(0.5f, 0.5f).
                zIndex(10);
        mOverlayList.add(mBaiduMap.addOverlay(markerOptions));
        //文字
        TextOptions textOptions = new TextOptions().
                fontSize(20).//文字大小
                fontColor(0xffffffff).//文字颜色
                text(count + ""). //显示内容
                position(latLng).//显示位置
                zIndex(10);
        mOverlayList.add(mBaiduMap.addOverlay(textOptions));
    }

    /**
     * Overlap marker titled overlap with the count in its bundle, plus a text overlay showing the
     * count.
     */
    private void markerPointOverlay(LatLng latLng, int count) {
        if (mBitmapDescriptorPointOverlay == null) {
            mBitmapDescriptorPointOverlay = BitmapDescriptorFactory.fromResource(R.drawable.pointoverlay);
        }

        Bundle bundle = new Bundle();
        bundle.putString("COUNT", count + "");
        //重叠点图标
        mOverlayOptionsStation = new MarkerOptions().
                position(latLng).//集合中心点
                title("overlap").//标题
                extraInfo(bundle).
                icon(mBitmapDescriptorPointOverlay).//图标
                anchor(0.5f, 0.5f);
        mOverlayList.add(mBaiduMap.addOverlay(mOverlayOptionsStation));//点到地图上
        //文字
        TextOptions textOptions = new TextOptions().
                fontSize(20).//文字大小
                fontColor(0xffffffff).//文字颜色
                text(count + ""). //显示内容
                position(latLng).//显示位置
                zIndex(10);
        mOverlayList.add(mBaiduMap.addOverlay(textOptions));
    }

    /**
     * A new descriptor is made for each POI because the view's text can differ; the marker goes to
     * mOverlayPoiList, which is cleared apart from vehicle markers.
     */
    private void markPOI(LatLng latLng, String address) {
        View viewPOI = LayoutInflater.from(this).inflate(R.layout.view_poi, null);
        TextView textView = viewPOI.findViewById(R.id.tv_maphome_poi);
        textView.setText(address);
        mBitmapDescriptorPOI = BitmapDescriptorFactory.fromView(viewPOI);
        //点位置刷新时要重新获取
        mOverlayOptionsPOI = new MarkerOptions().
                position(latLng).
                icon(mBitmapDescriptorPOI);
        mOverlayPoiList.add(mBaiduMap.addOverlay(mOverlayOptionsPOI));//点到地图上
    }

    /**
     * Turns the clusters of clusterManager inside the visible area into markers. The area is the
     * screen grown by a fifth on each side, e.g. a 1080x1920 display maps pixels (-216,-384) and
     * (1296,2304) to the corner coordinates. overlayType 18 or less draws cluster icons, above
     * that overlap markers.
     */
    private void markAll(int overlayType) {
        //显示区域向屏幕外扩展1/5
        if (clusterManager != null) {
            mProjection = mBaiduMap.getProjection();
            mScreenWidth = windowManager.getDefaultDisplay().getWidth();
            mScreenHeight = windowManager.getDefaultDisplay().getHeight();
            Point touchPointLeftTop = new Point(-mScreenWidth / 5, -mScreenHeight / 5);
            Point touchPointRightBottom = new Point(mScreenWidth * 6 / 5, mScreenHeight * 6 / 5);
            Log.e("Tag", "mProjection-->" + mProjection);
            // Without a projection nothing is drawn; one is fetched again for the next call.
            if (mProjection != null) {
                //左上经纬度
                LatLng latLngLeftTop = mProjection.fromScreenLocation(touchPointLeftTop);
                LatLng latLngRightBottom = mProjection.fromScreenLocation(touchPointRightBottom);
                mLatlngPointBaiduShowList = clusterManager.getClusterList(overlayType, latLngLeftTop, latLngRightBottom);
                // Old markers are taken off the map before the new list is drawn.
                clearMarker();
                for (LatlngPointBaidu latlngPointBaidu : mLatlngPointBaiduShowList) {
                    // Single points are drawn by type, 1 as car and 2 as station; other types are
                    // only logged.
                    if (latlngPointBaidu.getCount() == 1) {//1点
                        switch (latlngPointBaidu.getType()) {
                            case "1"://车
                                markCar(latlngPointBaidu.getLatLng(), latlngPointBaidu.getDeviceid());
                                break;
                            case "2"://基站
                                markStation(latlngPointBaidu.getLatLng(), latlngPointBaidu.getDeviceid());
                                break;
                            default:
                                Log.e("Tag", "MapHomeActivity default");
                                break;
                        }
                    }
                    // Count-1 points skip both branches below, which need a count above 1.
                    if (overlayType <= 18) {//聚合图标
                        if (latlngPointBaidu.getCount() < 50 && latlngPointBaidu.getCount() > 1) {
                            markerPolymerizateLess50(latlngPointBaidu.getLatLng(), latlngPointBaidu.getCount());
                        } else if (latlngPointBaidu.getCount() >= 50) {
                            markerPolymerizateMore50(latlngPointBaidu.getLatLng(), latlngPointBaidu.getCount());
                        }
                    } else {//重叠点
                        if (latlngPointBaidu.getCount() > 1) {
                            markerPointOverlay(latlngPointBaidu.getLatLng(), latlngPointBaidu.getCount());
                        }
                    }
                }
            } else {
                mProjection = mBaiduMap.getProjection();
            }
        }
    }

    /**
     * Sends the visible bounds with zoom truncated and reduced by one, e.g. zoom 15.7 sends 14;
     * the reply arrives in onGetDataScreen.
     */
    private void getDataByScreen() {
        if (mBaiduMap == null) {
            return;
        }
        LatLngBounds bound = mBaiduMap.getMapStatus().bound;
        int zoom = (int) mBaiduMap.getMapStatus().zoom - 1;
        LatLng northeast = bound.northeast;
        LatLng southwest = bound.southwest;
        mNetWorkOperate.getDataByScreen(mStringToken, "" + northeast.latitude, "" + northeast.longitude,
                "" + southwest.latitude, "" + southwest.longitude, "" + zoom, "0");
    }

/**
 * Draws the items of the last reply; removing older overlays is left to the paths that start a
 * request, as onMapStatusChangeFinish does.
 */
private void markAllByScreen() {
    for (int i = 0; i < mDataBeanList.size(); i++) {
        JsonBeanDataScreen.DataBean dataBean = mDataBeanList.get(i);
        int count = dataBean.getCount();
        LatLng latLng = new LatLng(dataBean.getLat(), dataBean.getLng());
        String strIcon = dataBean.getIcon();
        String strDevice = dataBean.getDeviceId() + "";
        // showType 0 items are groups: under 50 points they get the small cluster icon, 50 or more
        // the middle one, both tappable as Polymerizate.
        if (dataBean.getShowType() == 0) {//聚合、重叠
            if (count < 50) {//聚合图标
                markerPolymerizateLess50(latLng, count);
            } else {
                markerPolymerizateMore50(latLng, count);
            }
        } else {//车辆
            // Each vehicle gets its own inflated view and descriptor, because each picture is
            // loaded separately.
            View viewCar = LayoutInflater.from(MapHomeActivity.this).inflate(R.layout.view_car_running, null);
            ImageView imageView = viewCar.findViewById(R.id.iv_view_car_running);
            BitmapDescriptor bitmapDescriptorCar = BitmapDescriptorFactory.fromView(viewCar);
            MarkerOptions markerOptions = new MarkerOptions().
                    title(strDevice).//标题
                    position(latLng).//位置
                    icon(bitmapDescriptorCar).//图标
                    anchor(0.5f, 0.5f);
            // Kept as a Marker so the Picasso callback can swap its icon once the picture has
            // loaded.
            Marker markerCar = (Marker) mBaiduMap.addOverlay(markerOptions);
            mOverlayList.add(markerCar);//点到地图上
            // The vehicle's image arrives later, and the marker then takes a new picture of the view.
            Picasso.get()
                    .load(strIcon)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            markerCar.setIcon(BitmapDescriptorFactory.fromView(viewCar));
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
        }
    }
}
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();//必须
        // Window manager and POI selection are refreshed here, so a POI setting changed on another
        // screen takes effect on return.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        strPOI = mSharedPreferencesManager.getPOI();
        Log.e("Tag", "onResume");
        // Old POI markers are removed and searched again from zoom 16 up, around the current map
        // center.
        if (mOverlayPoiList.size() >= 1) {//不为空
            for (Overlay overlay : mOverlayPoiList) {
                overlay.remove();
            }
        }
        mOverlayPoiList.clear();//清除数据
        if (mBaiduMap.getMapStatus().zoom >= 16) {
            for (int i = 0; i < strPOI.length(); i++) {
                String strType = strPOIs[Integer.parseInt("" + strPOI.charAt(i))];//解析出文化设施编号，其中strPOI、strPOIs声明为成员变量
                getPoi(strType, mBaiduMap.getMapStatus().target);
            }
        }
        //更新
        if (handler != null) {
            // Removing first keeps only one pending post however often onResume runs.
            handler.removeCallbacks(mRunnable);//先清除
            handler.postDelayed(mRunnable, 15 * 1000);//15*1000为执行间隔
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("Tag", "onPause_1");
        mMapView.onPause();//必须
        Log.e("Tag", "onPause_2");
        //更新
        if (handler != null) {
            // Unscheduled so nothing runs while the activity is in the background.
            handler.removeCallbacks(mRunnable);//先清除
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location and orientation updates, destroys the map view and removes the pending
        // runnable.
        mLocationClient.stop();
        mMyOrientationU.stop();
        Log.e("MapHome", "onDestroy_1");
        mMapView.onDestroy();//必须
        //更新
        if (handler != null) {
            handler.removeCallbacks(mRunnable);//先清除
        }
        finish();
        Log.e("MapHome", "onDestroy_2");
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncs the drawer indicator with the drawer's restored open or closed state once creation
        // has finished.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Passes the new configuration on so the drawer indicator stays in step.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化侧滑栏
     */
    private void initializeDrawer() {
        //初始化控件
        mDrawerLayout = findViewById(R.id.drawerlayout);
        // The overrides only call the superclass; the toggle's own handling keeps the action bar
        // indicator in step with the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name) {
            /**
             * Called when a drawer has settled in a completely open state.
             * 画廊拉开
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            /**
             * Called when the drawer position changes.
             */
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {//此处可设置（半透明）遮罩层
                super.onDrawerSlide(drawerView, slideOffset);
            }

            /**
             * Called when a drawer has settled in a completely closed state.
             * 画廊关闭
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        // Registers the toggle so drawer movement updates the action bar indicator.
        mDrawerLayout.setDrawerListener(mDrawerToggle);//show menu button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//HomeButton clickable
        getSupportActionBar().setHomeButtonEnabled(true);


        mTextViewSetting = findViewById(R.id.tv_maphome_drawer_setting);//设置
        mTextViewExit = findViewById(R.id.tv_maphome_drawer_exit);//退出
        mListViewDrawer = findViewById(R.id.lv_maphome_personalcenter);
        mListDrawer = new ArrayList<>();

        // Position 0 is the header with the username; positions 1 to 6 follow the order of the
        // items added below and must match the switch in the click listener.
        AdapterPersonalCenterData adapterPersonalCenterData0 = new AdapterPersonalCenterData(mSharedPreferencesManager.getUsername());//头像、名字
        Log.e("Tag", "头像名字-->" + mSharedPreferencesManager.getUsername());
        mListDrawer.add(adapterPersonalCenterData0);
        AdapterPersonalCenterData adapterPersonalCenterData1 = new AdapterPersonalCenterData(R.drawable.pc_account, getString(R.string.group_management));//车组管理
        mListDrawer.add(adapterPersonalCenterData1);
        AdapterPersonalCenterData adapterPersonalCenterData2 = new AdapterPersonalCenterData(R.drawable.pc_equipment_management, getString(R.string.equipment_management));//设备管理
        mListDrawer.add(adapterPersonalCenterData2);
        AdapterPersonalCenterData adapterPersonalCenterData3 = new AdapterPersonalCenterData(R.drawable.icon_pc_notice, getString(R.string.notice));//通知
        mListDrawer.add(adapterPersonalCenterData3);
        AdapterPersonalCenterData adapterPersonalCenterData4 = new AdapterPersonalCenterData(R.drawable.pc_help, getString(R.string.help));//帮助
        mListDrawer.add(adapterPersonalCenterData4);
        AdapterPersonalCenterData adapterPersonalCenterData5 = new AdapterPersonalCenterData(R.drawable.pc_about, getString(R.string.about));//关于
        mListDrawer.add(adapterPersonalCenterData5);
        AdapterPersonalCenterData adapterPersonalCenterData6 = new AdapterPersonalCenterData(R.drawable.pc_opinion, getString(R.string.opinion_back));//意见反馈
        mListDrawer.add(adapterPersonalCenterData6);
        adapter = new PersonalCenterAdapter(this, mListDrawer);
        mListViewDrawer.setAdapter(adapter);

        mTextViewSetting.setOnClickListener(new View.OnClickListener() {//跳转至【设置】页面
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MapHomeActivity.this, SettingMapInterestPointActivity.class);
                startActivity(intent);
            }
        });
        mTextViewExit.setOnClickListener(new View.OnClickListener() {//退出确认弹窗
            @Override
            public void onClick(View v) {
                AlertDialog.Builder exitBuilder = new AlertDialog.Builder(MapHomeActivity.this);
                exitBuilder.setTitle("退出提醒");
                exitBuilder.setMessage("退出账号后需要重新登录，您确定退出该账号？");
                exitBuilder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退出操作--发送到登录页面
                        mSharedPreferencesManager.saveToken("token");
                        // The token is overwritten with the literal text token and the username
                        // emptied before the login screen opens.
                        mSharedPreferencesManager.saveUsername("");
                        Intent intent = new Intent(MapHomeActivity.this, LoginActivity.class);
                        // CLEAR_TASK with NEW_TASK removes this activity and the rest of the task,
                        // leaving the login screen alone.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                exitBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                exitBuilder.create().show();
            }
        });
        mListViewDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow mListDrawer; the header at 0 does nothing.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        //车组管理
                        Intent intent1 = new Intent(MapHomeActivity.this, GroupManagementActivity.class);
                        intent1.putExtra("TOKEN", mStringToken);
                        intent1.putExtra("FROM", 1);
                        startActivity(intent1);
                        break;
                    case 2:
                        //设备列表
                        Intent intent2 = new Intent(MapHomeActivity.this, EquipmentManagementActivity.class);
                        intent2.putExtra("TOKEN", mStringToken);
                        startActivity(intent2);
                        break;
                    case 3:
                        //系统消息
                        Intent intent3 = new Intent(MapHomeActivity.this, SystemNoticeActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        //帮助
                        Intent intent4 = new Intent(MapHomeActivity.this, PersonalCenterHelpActivity.class);
                        startActivity(intent4);
                        break;
                    case 5:
                        //关于
                        Intent intent5 = new Intent(MapHomeActivity.this, AboutActivity.class);
                        startActivity(intent5);
                        break;
                    case 6:
                        //意见反馈
                        Intent intent7 = new Intent(MapHomeActivity.this, OpinionBackActivity.class);
                        intent7.putExtra("TOKEN", mStringToken);
                        startActivity(intent7);
                        break;
                }

            }
        });
    }

    /**
     * Back asks for confirmation instead of leaving directly; ensure finishes the activity, cancel
     * keeps it.
     */
    private void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否退出“内卫官”?");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Shows an AlertDialog listing eleven fixed labels; dialogPointOverlay is assigned before
     * show, so a row click can dismiss it.
     */
    private void showPointOverlapDialog() {//列表

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_maphome_pointoverlay, null);
        ListView listView = viewDialog.findViewById(R.id.lv_maphome_dialog_pointoverlay);

        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,new String[]{"一","二","三","四","五","六","七","八","九","十","十一"}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialogPointOverlay.dismiss();
            }
        });
        builder.setView(viewDialog);
        dialogPointOverlay = builder.create();
        dialogPointOverlay.show();
    }

    /**
     * Removes every overlay in mOverlayList from the map; the list itself keeps its entries.
     */
    private void clearMarker() {
        if (mOverlayList.size() >= 1) {//不为空
            for (Overlay overlay : mOverlayList) {
                overlay.remove();
            }
        }
    }

    /**
     * Animates to zoom 25 while keeping the current center.
     */
    private void moveToMaxMap() {
        //基于标准地图
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom((float) 25.0);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(update);
    }

    /**
     * Only the target is set, so the current zoom is kept.
     */
    private void moveToCenter(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(update);
    }

    private void getNotice() {
        mNetWorkOperate.getNotice();
    }

    /**
     * Records the id for the info window buttons, then requests details; the reply arrives in the
     * device-information listener and ends in handler message 2.
     */
    private void getDeviceInformation(String DeviceID) {
        strDeviceid = DeviceID;
        mNetWorkOperate.getDeviceInformation(DeviceID, "1", mStringToken);
    }

    private void getPoi(String Tag, LatLng latLng) {

        // Each call makes its own PoiSearch, which the result callbacks destroy once they have
        // run.
        PoiSearch mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                //展示搜索结果
                Log.e("Tag", "poiResult-->返回成功");
                Log.e("Tag", "poiResult-->" + poiResult.getTotalPoiNum());
                // Failed searches draw nothing; each result is marked with empty text.
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                    for (PoiInfo poiInfo : poiInfoList) {
                        markPOI(poiInfo.location, "");
                    }
                }
                mPoiSearch.destroy();//释放检索对象的资源
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                mPoiSearch.destroy();//释放检索对象的资源
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }

        });
        // Searches only once the own position is known, yet around latLng within 2000 m, nearest
        // first.
        if (location != null) {
            mPoiSearch.searchNearby(new PoiNearbySearchOption().
                    keyword(Tag).
                    location(latLng).
                    radius(2000).
                    sortType(PoiSortType.distance_from_near_to_far));

        }
    }

    private void showLoginFailDialog(String message) {
        AlertDialog.Builder failBuilder = new AlertDialog.Builder(this);
        failBuilder.setMessage(message);
        failBuilder.setCancelable(false);
        failBuilder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        failBuilder.create().show();
    }

    /**
     * 大写转小写
     */
    private String toLowerString(String strIn) {
        // Lowercases one character at a time, so "AbC" gives "abc"; an empty name gives an empty
        // alias.
        String strOut = "";
        char[] c = strIn.toCharArray();
        for (char aC : c) {
            strOut += (aC + "").toLowerCase();

        }
        Log.e("Tag", "strOut-->" + strOut);
        return strOut;
    }

    /**
     * Initializes the push library before setting the alias; the callback only logs the result
     * code and alias.
     */
    private void setJpushAlias(String alias) {
        JPushInterface.init(this);
        JPushInterface.setAlias(this, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("Tag", "i-->" + i);
                Log.e("Tag", "s-->" + s);
            }
        });

    }

    /**
     * For each updated point, replaces every entry of mLatlngPointBaiduList with the same device
     * id; updated points with no match are not added.
     */
    private void updaDeviceListData() {
        for (int i = 0; i < mLatlngPointBaiduUptateList.size(); i++) {
            for (int j = 0; j < mLatlngPointBaiduList.size(); j++) {
                if (mLatlngPointBaiduList.get(j).getDeviceid().equals(mLatlngPointBaiduUptateList.get(i).getDeviceid())) {
                    mLatlngPointBaiduList.set(j, mLatlngPointBaiduUptateList.get(i));
                }
            }
        }
    }

    private void getDeviceByToken(String token) {
    }
}
