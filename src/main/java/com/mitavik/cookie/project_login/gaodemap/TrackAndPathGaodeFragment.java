/*
 * Shows one device on an AMap map in two modes chosen by the fragment tag: a live view refreshed
 * on a 15-second countdown, and playback of a history path fetched page by page. NetWorkOperate
 * callbacks store results in fields and send a Message whose arg1 code tells
 * TrackAndPathGaodeFragmentHandler what to draw. During playback mRunnable sends code 5, the
 * handler moves the marker and re-posts mRunnable after speed milliseconds, and the next page is
 * requested once fewer than 500 steps remain. One virtual marker carries the info window, whose
 * text getInfoWindow reads from strTitle and strInformation, so those must be set before that
 * marker is made.
 */
package com.mitavik.cookie.project_login.gaodemap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.mouse.cookie.nodeseekbar.NodeSeekBar;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_1.NaviActivity;
import com.mitavik.cookie.project_login.data.FlagData;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceInfomation;
import com.mitavik.cookie.project_login.network.JsonBeanDevicePath;
import com.mitavik.cookie.project_login.network.JsonBeanDevicePathInfomation;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceTrack;
import com.mitavik.cookie.project_login.network.JsonBeanRemainInfo;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.utils.BDTransU;
import com.mitavik.cookie.project_login.utils.StringU;
import com.mitavik.cookie.project_login.utils.TimerU;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's LocationSource, so the map calls activate and deactivate, and as the location
 * listener that receives the fixes it then forwards to the map. It also builds the marker pop-ups
 * as InfoWindowAdapter and follows panorama loading as PanoramaViewListener.
 */
public class TrackAndPathGaodeFragment extends Fragment implements
        LocationSource, AMapLocationListener, AMap.InfoWindowAdapter, PanoramaViewListener{
    // widget variables
    private Button mButtonSatelliteTrack, mButtonSatellitePath, mButtonTraffic, mButtonLocate,mButtonNavigation,mButtonPlay,mButtonStop, mButtonPanorama;
    /**
     * Declared as a ProgressBar; its progress is the index into mPathDataGaodeListPlay of the
     * point being shown, and its max is maxProgress.
     */
    private ProgressBar mSeekBarPlay;
    /**
     * Its positions 1 to 4 map to the step delay in speed, from 400 ms down to 50 ms.
     */
    private NodeSeekBar mNodeSeekBarPlaySpeeed;      // 播放速率
    /**
     * The two time views show elapsed and total playback time in mm:ss; mTextViewPvFlush shows the
     * live-refresh countdown.
     */
    private TextView mTextViewStartTime, mTextViewEndTime,mTextViewPvFlush;//实时和历史的开始时间，结束时间,
    /**
     * Only one of the two layouts is visible at a time; showWitchLayout swaps them by tag.
     */
    private RelativeLayout mRelativeLayoutTrack, mRelativeLayoutPath;
    private Button btnShare;
    private TextureMapView mMapViewGaode;
    /**
     * Gets the device position converted for its own coordinate system in setPanoramaPosition.
     */
    private PanoramaView mPanoramaView; //全景地图
    private AMap mGaodeMap;
    private FrameLayout mFrameLayoutPanorama;
    /**
     * mImageViewPanorama closes the panorama frame; mImageViewPvFlush toggles the countdown
     * display and the panorama updates.
     */
    private ImageView mImageViewPanorama,mImageViewPvFlush;
    // variables
    private String deviceId, strDestination, strTitle = "", strInformation = "...",strToken,strLatGuide,strLngGuide,strTag,
            strStartTime, strEndTime, trackType = "1";
    /**
     * mLatLngLocation is the phone's last fix, mLatLngTrack the device's last position,
     * mLatLngClick the position of the last tapped marker, where detail pop-ups are placed.
     */
    private LatLng mLatLngLocation,mLatLngTrack, mLatLngClick;
    /**
     * isLocateType true means the locate button last centered on the phone; isPlaying and isPause
     * together give three playback states; canGettingFollowData lets at most one next-page request
     * start per page.
     */
    private boolean isLocateType = false,isFirstTime = true,isPlaying,isPause,isShowStation,shownTraffic,shownSatellite,isShowInfoWindow,canGettingFollowData = true;
    /**
     * 1 marks a fresh query; above 1 the results are appended pages, so empty data and failures do
     * not open a dialog.
     */
    private int currentPage = 1;
    private FlagData mFlagData;
    /**
     * Taken from the host activity; called when there is nothing to play and when entering path
     * mode.
     */
    private OnShowPopupWindowListener onShowPopupWindowListener;// 显示弹出窗口
    /**
     * Supplied by the map in activate and cleared in onDestroy; onLocationChanged forwards each
     * good fix to it.
     */
    private OnLocationChangedListener mOnLocationChangedListener;
    private AMapLocationClient mGaodeMapLocationClient;
    private AMapLocationClientOption mGaodeMapLocationClientOption;
    private BitmapDescriptor mBitmapDescriptorTrackEnd, mBitmapDescriptorStart, mBitmapDescriptorEnd;
    /**
     * mMarkerVirtual is the single marker that shows the info window; it is destroyed and
     * recreated for each new pop-up.
     */
    private Marker mMarkerVirtual, mMarkerTrack, mMarkerMove, mMarkerStart, mMarkerEnd; // 历史轨迹的汽车或者电车，终点，实时页面的电车或者汽车
    /**
     * mPolylineRed is the straight line from the phone to the device in live mode.
     */
    private Polyline mPolylineRed, mPolylineGreen;
    private Circle mCircleTrack;
    /**
     * Every polyline drawn by drawPathLine is kept here so removePathLine can take them off the
     * map before a redraw.
     */
    private List<Polyline> mPolylineList;
    /**
     * Stop and remain markers dropped during playback; removed together on stop and on switching
     * to live mode.
     */
    private List<Marker> mMarkerListAdded;
    private MyLocationStyle mMyLocationStyle;
    private MarkerOptions mMarkerOptionsTrackEnd;
    private NetWorkOperate mNetWorkOperate;
    private static final String TAG = "TAPGF";
    // 实时定位的刷新事件
    private TimerU mTimerU;
    private Runnable mRunnable, mRunnableTrack;
    /**
     * Every network callback sends its result through this handler, so map and view updates run in
     * handleMessage rather than in the callback.
     */
    private TrackAndPathGaodeFragmentHandler handler = new TrackAndPathGaodeFragmentHandler();
    // 播放速率
    private int speed = 100;
    // 播放进度，最大进度
    private int progress, maxProgress;
    // 播放的数据
    private List<PathDataGaode> mPathDataGaodeListPlay;
    // 所有播放的数据
    private List<AllPathDataGaode> mAllPathDataGaodeList;
    // 判断屏幕之外
    private Point mPointMarkerOnScreen;
    /**
     * Defaults until onResume measures the display; the height is cut to four fifths before use as
     * the on-screen bound.
     */
    private int mScreenHeight = 800, mScreenWidth = 480;
    // 共享
    private IWXAPI mIwxapi;
    /**
     * Used to create and register the WeChat API in setEventListener.
     */
    private final static String APP_ID = "YOUR_WECHAT_APP_ID";
    private SharedPreferencesManager mSharedPreferencesManager;
    /**
     * mAlertDialogLoad holds the most recent loading dialog, which the handler dismisses on any
     * message; mShareDialog is built once and reused.
     */
    private AlertDialog mAlertDialogLoad = null, mShareDialog;
    // 控制开始点和结束点的显示于否
    private boolean mIsShowEnd = false, mIsShowStart = true;
    // 调用地图应用的dialog
    private AlertDialog mDialogNavi = null;
    // 定位失败提示是否已显示
    private boolean mLocationErrorShown = false;
    //全景地图的控制
    private boolean mPanoramaShow = true,mPvFlushShow = true,mPvEnable=true;
    // 屏幕常亮
    private static PowerManager.WakeLock wakeLock;//屏幕常亮
    /**
     * 分享有效天数
     */
    private int mDays = 3;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initialize must run before setEventListener, because the listeners are attached to the
        // views, timer, map and NetWorkOperate it creates.
        View view = inflater.inflate(R.layout.fragment_track_and_path_gaode, container, false);
        initialize(view, savedInstanceState);
        setEventListener();
        return view;
    }
    private void initialize(View view, Bundle savedInstanceState) {
        // variables
        mFlagData = new FlagData();
        // The countdown runs for 15 seconds; its onEnd posts mRunnableTrack, whose result restarts
        // it, giving a 15-second refresh loop.
        mTimerU = new TimerU(15);//15秒刷新一次轨迹页面
        mSharedPreferencesManager = new SharedPreferencesManager(getActivity());
        strToken = mSharedPreferencesManager.getToken();
        // The host activity must implement OnShowPopupWindowListener, or this cast throws
        // ClassCastException.
        onShowPopupWindowListener = (OnShowPopupWindowListener) getActivity();
        // widget variables
        mMapViewGaode = (TextureMapView) view.findViewById(R.id.mapview_gaode);
        // The map view's lifecycle is forwarded here and again in onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mMapViewGaode.onCreate(savedInstanceState);// 此方法必须重写
        mGaodeMap = mMapViewGaode.getMap();
        mGaodeMap.setLocationSource(this);
        // The client is built once per fragment instance; onDestroy sets it back to null.
        if (mGaodeMapLocationClient == null) {
            mGaodeMapLocationClient = new AMapLocationClient(getActivity());
            mGaodeMapLocationClientOption = new AMapLocationClientOption();
            // 设置定位监听
            mGaodeMapLocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mGaodeMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mGaodeMapLocationClientOption.setNeedAddress(false);
            // Continuous mode with the 5000 ms interval below, so onLocationChanged keeps being
            // called while the client runs.
            mGaodeMapLocationClientOption.setOnceLocation(false);
            mGaodeMapLocationClientOption.setWifiActiveScan(false);
            mGaodeMapLocationClientOption.setMockEnable(false);
            //设置定位间隔,
            mGaodeMapLocationClientOption.setInterval(5000);
            // 给定位客户端对象设置定位参数
            mGaodeMapLocationClient.setLocationOption(mGaodeMapLocationClientOption);
            //启动定位
            mGaodeMapLocationClient.startLocation();
        }
        mGaodeMap.getUiSettings().setTiltGesturesEnabled(false);//是否开启控制地图的倾斜手势
        mGaodeMap.getUiSettings().setScaleControlsEnabled(true);//显示比例尺功能
        mGaodeMap.getUiSettings().setRotateGesturesEnabled(false);//地图旋转手势
        // 显示我的位置
        mGaodeMap.setMyLocationEnabled(true);//设置定位图层是否可见
        mGaodeMap.setInfoWindowAdapter(this);
        //全景地图设置
        mPanoramaView = (PanoramaView) view.findViewById(R.id.pv_map);
        mPanoramaView.setPanoramaViewListener(this);
        mFrameLayoutPanorama = (FrameLayout) view.findViewById(R.id.fl_panorama);
        //分享
        btnShare = (Button) view.findViewById(R.id.btn_share);
        //关闭全景地图按钮
        mImageViewPanorama = (ImageView) view.findViewById(R.id.iv_pv_close);
        //定时刷新倒数时间
        mTextViewPvFlush = (TextView) view.findViewById(R.id.tv_pv_flush);
        //定时刷新开关
        mImageViewPvFlush = (ImageView) view.findViewById(R.id.iv_pv_flush);
        // tracklayout
        mRelativeLayoutTrack = (RelativeLayout) view.findViewById(R.id.relativelayout_track);
        // pathlayout
        mRelativeLayoutPath = (RelativeLayout) view.findViewById(R.id.relativelayout_path);
        mButtonSatelliteTrack = (Button) view.findViewById(R.id.btn_maptrack_satellite);
        mButtonTraffic = (Button) view.findViewById(R.id.btn_maptrack_traffic);
        mButtonLocate = (Button) view.findViewById(R.id.btn_maptrack_locate);
        mButtonNavigation = (Button) view.findViewById(R.id.btn_maptrack_navigation);
        mButtonPanorama = (Button) view.findViewById(R.id.btn_maptrack_panorama);
        mButtonPlay = (Button) view.findViewById(R.id.btn_mappath_play);
        mButtonStop = (Button) view.findViewById(R.id.btn_mappath_stop);
        mButtonSatellitePath = (Button) view.findViewById(R.id.btn_mappath_satellite);
        mSeekBarPlay = (ProgressBar) view.findViewById(R.id.sb_mappath_paly);
        mNodeSeekBarPlaySpeeed = (NodeSeekBar) view.findViewById(R.id.nsb_mappath_playspeed);
        // Four labels for the speed bar, whose positions 1 to 4 the speed listener maps to delays.
        List<String> lables = new ArrayList<>();
        lables.add("X1");
        lables.add("X2");
        lables.add("X3");
        lables.add("X4");
        mNodeSeekBarPlaySpeeed.setString(lables);
        mTextViewStartTime = (TextView) view.findViewById(R.id.tv_mappath_starttime);
        mTextViewEndTime = (TextView) view.findViewById(R.id.tv_mappath_endtime);
        // 播放路径
        mPathDataGaodeListPlay = new ArrayList<>();
        // 总共路径
        mAllPathDataGaodeList = new ArrayList<>();
        // 路径
        mPolylineList = new ArrayList<>();
        // 图标
        mMarkerListAdded = new ArrayList<>();
        // 网络操作
        mNetWorkOperate = new NetWorkOperate();

        // Runs before the two runnables exist, so in live mode its guarded refresh request is
        // skipped and onResume makes the first track request instead.
        showWitchLayout(getTag());
        // 实例化runnable
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (progress < maxProgress) {
                    Message message = new Message();
                    message.arg1 = 5;
                    handler.sendMessage(message);
                    progress++;
                    // Asks for the next page once fewer than 500 steps remain. For a first page of
                    // 800 points, maxProgress is 799 and the request goes out at progress 300; the
                    // flag stops a second request until that page arrives.
                    if ((progress > maxProgress - 500)&&canGettingFollowData) {
                        getFollowHistoryPath();
                        canGettingFollowData = false;
                    }
                } else {
                    handler.removeCallbacks(mRunnable);
                    isPlaying = false;
                    isPause = false;
                    mButtonPlay.setBackgroundResource(R.drawable.map_play);
                    showLoginFailDialog("播放完成");
                }
            }
        };
        //定时刷新任务
        mRunnableTrack = new Runnable() {
            @Override
            public void run() {
                if (deviceId != null){
                    mNetWorkOperate.getDeviceTrack(deviceId, "2",strToken);
                }
            }
        };
    }
    private void setEventListener() {
        // 卫星实时地图
        mButtonSatelliteTrack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (shownSatellite) {
                    shownSatellite = false;
                    mGaodeMap.setMapType(AMap.MAP_TYPE_NORMAL);
                } else {
                    shownSatellite = true;
                    mGaodeMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
        // 路况
        mButtonTraffic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (shownTraffic) {
                    shownTraffic = false;
                    v.setBackgroundResource(R.drawable.traffic_map);
                } else {
                    shownTraffic = true;
                    v.setBackgroundResource(R.drawable.traffic_map_on);
                }
                mGaodeMap.setTrafficEnabled(shownTraffic);
            }
        });
        //定位
        mButtonLocate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isLocateType) {
                    isLocateType = false;
                    mButtonLocate.setBackgroundResource(R.drawable.locate_map);
                    if (mLatLngTrack != null) {
                        moveToCenter(mLatLngTrack);
                    }
                } else {
                    isLocateType = true;
                    mButtonLocate.setBackgroundResource(R.drawable.locate_car_map);
                    //将我的位置移动至地图中心
                    if (mLatLngLocation != null) {
                        moveToCenter(mLatLngLocation);
                    }
                    // 我的位置信息窗口隐藏
                    if (mMarkerVirtual != null) {
                        mMarkerVirtual.hideInfoWindow();
                    }
                }
            }
        });
        //跳转到导航页面
        mButtonNavigation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showGuideMapDialog();
            }
        });
        // 打开全景地图
        mButtonPanorama.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!mPvEnable) {
                    return;
                }
                mPanoramaShow = !mPanoramaShow;
                switchPanorama(mPanoramaShow);
            }
        });
        // 播放
        mButtonPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (maxProgress <= 0) {
                    onShowPopupWindowListener.showPopupWindowListener();
                } else {
                    drawPathLine();
                    startPaly();
                }
            }
        });
        // 停止
        mButtonStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //隐藏信息窗口
                if (null != mMarkerVirtual) {
                    mMarkerVirtual.hideInfoWindow();
                }
                stopPlay();
            }
        });
        // 路径卫星地图
        mButtonSatellitePath.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (shownSatellite) {
                    shownSatellite = false;
                    mGaodeMap.setMapType(AMap.MAP_TYPE_NORMAL);
                } else {
                    shownSatellite = true;
                    mGaodeMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                }
            }
        });
        //关闭全景地图按钮
        mImageViewPanorama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPanoramaShow = false;
                switchPanorama(mPanoramaShow);
            }
        });
        //共享
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mShareDialog == null) {
                    View contentView = getLayoutInflater().inflate(R.layout.layout_days_select, null);
                    mShareDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("请选择共享有效期")
                            .setMessage("共享后，微信好友能看到您车辆的实时位置，方便快速找到车辆")
                            .setView(contentView)
                            .setPositiveButton("确定共享", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // 1.得到位置信息，2.生成url
                                    showLoadDialog();
                                    // locateShare returns a URL through onShare, which sends code
                                    // 33 to post it to WeChat.
                                    mNetWorkOperate.locateShare(deviceId, mDays);
                                }
                            })
                           .create();
                }
                mShareDialog.show();
                // Looked up after show(), once the dialog's content view is installed.
                SeekBar seekbar = (SeekBar) mShareDialog.findViewById(R.id.seekbar);
                if (seekbar != null) {
                    seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Seek bar progress 0 gives 1 day, progress 2 gives 3 days.
                            mDays = progress + 1;
                            TextView textView = (TextView) mShareDialog.findViewById(R.id.tv_select);
                            if (textView != null) {
                                textView.setText(String.format("%s天", mDays));
                            }
                        }
                    });
                }
            }
        });
        //定时刷新开关
        mImageViewPvFlush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPvFlushShow = !mPvFlushShow;
                if (mPvFlushShow) {
                    mImageViewPvFlush.setImageResource(R.drawable.map_pause);

                } else {
                    mImageViewPvFlush.setImageResource(R.drawable.map_play);
                }
            }
        });
        //定时刷新实时页面
        mTimerU.setOnTickListener(new TimerU.OnTickListener() {
            @Override
            public void onTick(int seconds) {
                Log.i(TAG, "onTick: ");
                if (mPvFlushShow) {
                    String strValue = seconds + "秒后刷新";
                    mTextViewPvFlush.setText(strValue);
                }
            }

            @Override
            public void onEnd() {
                Log.i(TAG, "onEnd: ");
                handler.post(mRunnableTrack);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "onCancel: ");
            }
        });
        //播放速度设置
        mNodeSeekBarPlaySpeeed.setOnProgressChangedListener(new NodeSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int position) {
                switch (position) {
                    case 1:
                        speed = 400;
                        break;
                    case 2:
                        speed = 200;
                        break;
                    case 3:
                        speed = 100;
                        break;
                    case 4:
                        speed = 50;
                        break;
                    default:
                        speed = 100;
                        Log.e("Tag_TrackAndPath", "default");
                        break;
                }
            }
        });
        // 点击空白区域关闭弹出窗口
        mGaodeMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mMarkerVirtual != null) {
                    mMarkerVirtual.hideInfoWindow();
                }
            }
        });
        // 监听overlay被点击事件
        mGaodeMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mLatLngClick = marker.getPosition();
                String markerTitle = marker.getTitle();
                Log.e("Tag", "markerTitle-->" + markerTitle);
                /**
                 * 汽车或者电车点击弹出更多显示信息
                 */
                if ("TrackEnd".equals(markerTitle)) {
                    if (markerTitle.equals("终点") || markerTitle.equals("起点")) {
                        return true;
                    }
                    creatVirtualMarker(mLatLngTrack, markerTitle, true);
                } else if ("path".equals(markerTitle)) {
                    String autoId = splitString(marker.getSnippet(), 0);
                    mNetWorkOperate.getPathFragmentInfomationByAutoid(autoId, deviceId, strToken);
                } else if ("remain".equals(markerTitle)) {
                    String timeid = splitString(marker.getSnippet(), 1);
                    Log.e("Tag", "timeid-->" + timeid);
                    mNetWorkOperate.getRemainInfo(strToken, deviceId, timeid);
                } else if (null == markerTitle) {
                    creatVirtualMarker(mLatLngLocation, "我的位置", true);
                }
                return true;
            }
        });

        /** 网络结果后续操作定义 **/
        mNetWorkOperate.setOnDeviceInformationCompleteListener(new NetWorkOperate.OnDeviceInformationCompleteListener() {
            @Override
            public void onDeviceInformationCompleteListener(JsonBeanDeviceInfomation deviceInfomation) {
                // 导航用的位置
                strLatGuide = deviceInfomation.getLat();
                strLngGuide = deviceInfomation.getLng();
                strDestination = deviceInfomation.getRLocation();
                strTitle = deviceInfomation.getDeviceshortnumber();
                StringBuilder stringBuilder = new StringBuilder();
                if (!deviceInfomation.getDeviceNumber().equals("")) {
                    stringBuilder.append("S/N号：" + deviceInfomation.getDeviceNumber());
                }
                stringBuilder.append("\n状态：" + deviceInfomation.getRSpeed());
                stringBuilder.append("\n定位时间：" + deviceInfomation.getRTime());
                if ("0".equals(deviceInfomation.getDeviceState())) {
                    if (!deviceInfomation.getRSpeed().equals("")) {
                        stringBuilder.append("\n定位方式：" + deviceInfomation.getRType());
                    }
                    if (!deviceInfomation.getRLocation().equals("")) {
                        stringBuilder.append("\nGSM信号：" + deviceInfomation.getGsm());
                    }
                    if (!StringU.isEmpty(deviceInfomation.getDElectricity())) {
                        stringBuilder.append("\t\t电量:" + deviceInfomation.getDElectricity());
                    }
                } else {
                    if (!deviceInfomation.getRSpeed().equals("")) {
                        stringBuilder.append("\n停车时长：" + deviceInfomation.getTimes());
                    }
                    if (!deviceInfomation.getRLocation().equals("")) {
                        stringBuilder.append("\nGSM信号：" + deviceInfomation.getGsm());
                    }
                }
                stringBuilder.append("\n地址：" + strDestination).append("\n");
                strInformation = stringBuilder.toString();
                // 绘制virturl marker
                Message message = new Message();
                message.arg1 = 1;
                // Code 1 arrives two seconds later and only opens the device pop-up while still in
                // live mode.
                handler.sendMessageDelayed(message, 2000);
            }
        });
        // 查询车辆实时位置，之后创建定时刷新handler
        mNetWorkOperate.setOnDeviceTrackCompleteListener(new NetWorkOperate.OnDeviceTrackCompleteListener() {
            @Override
            public void onDeviceTrackCompleteListener(JsonBeanDeviceTrack deviceTrack) {
                mLatLngTrack = new LatLng(Double.valueOf(deviceTrack.getLat()), Double.valueOf(deviceTrack.getLng()));
                trackType = deviceTrack.getType();
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        });
        // 分享
        mIwxapi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), APP_ID, true);
        mIwxapi.registerApp(APP_ID);
        mNetWorkOperate.setOnLocateShareCompleteListener(new NetWorkOperate.OnLocateShareCompleteListener() {

            @Override
            public void onShare(String shareUrl) {
                Message msg = new Message();
                msg.arg1 = 33;
                msg.obj = shareUrl;
                handler.sendMessage(msg);
            }

        });
        // 路径结果
        mNetWorkOperate.setOnDevicePathCompleteListener(new NetWorkOperate.OnDevicePathCompleteListener() {
            @Override
            public void onDevicePathCompleteListener(JsonBeanDevicePath deviceTracks) {
                strTitle = "";
                // 事件集合的个数
                int countAdded = 0;
                //判断是否加入结束点
                if (deviceTracks.getEndPoint().equals("1")) {
                    mIsShowEnd = true;
                } else {
                    mIsShowEnd = false;
                }
                //判断选择的车辆的类型
                boolean isTypeOne = "1".equals(deviceTracks.getDeviceState());
                // 分段数据
                for (JsonBeanDevicePath.DataBean dataBeanTracks : deviceTracks.getData()) {
                    // 这条线上的点数据
                    List<PathDataGaode> pathDataList = new ArrayList<>();
                    // 获取分段的点数据
                    for (JsonBeanDevicePath.DataBean.TrackdataBean dataBeanTrack : dataBeanTracks.getTrackdata()) {
                        LatLng latLng = new LatLng(Double.valueOf(dataBeanTrack.getLat()), Double.valueOf(dataBeanTrack.getLng()));
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!dataBeanTrack.getDeviceNumber().equals("")) {
                            stringBuilder.append(dataBeanTrack.getDeviceNumber());
                            stringBuilder.append("\n");
                        }
                        if (!dataBeanTrack.getRtime().equals("")) {
                            stringBuilder.append(dataBeanTrack.getRtime());
                        }
                        stringBuilder.append("\n" + dataBeanTrack.getRSpeed());
                        if (!dataBeanTrack.getRType().equals("")) {
                            stringBuilder.append("\n定位方式:" + dataBeanTrack.getRType());
                        }
                        stringBuilder.append("\nGSM信号:" + dataBeanTrack.getGsm());
                        if (!isTypeOne) {
                            if (!StringU.isEmpty(dataBeanTrack.getDElectricity())) {
                                stringBuilder.append("\t\t电量:" + dataBeanTrack.getDElectricity());
                            }
                        }
                        stringBuilder.append("\n");
                        // strInformation is overwritten per point; only the copy stored in
                        // PathDataGaode is kept for playback pop-ups.
                        strInformation = stringBuilder.toString();
                        PathDataGaode pathDataGaode = new PathDataGaode(latLng, dataBeanTrack.getRtype(), dataBeanTrack.getAutoid(), dataBeanTrack.getTimeid(), strInformation);
                        // 分段绘线数据
                        pathDataList.add(pathDataGaode);
                        // 连续播放的数据
                        mPathDataGaodeListPlay.add(pathDataGaode);
                    }
                    countAdded += pathDataList.size();
                    Log.e("Tag", "countAdded-->" + countAdded);
                    mAllPathDataGaodeList.add(new AllPathDataGaode(pathDataList));
                }
                /**
                 * 数据加载完成的操作显示
                 */
                Message message = new Message();
                // An appended page extends maxProgress so the running loop keeps going into the
                // new points. Fetching further pages is re-enabled only if this page added more
                // than 500 points; a page of 320 stops it.
                if (currentPage > 1) {//追投操作，忽略无数据的提示
                    maxProgress = mPathDataGaodeListPlay.size() - 1;
                    mSeekBarPlay.setMax(maxProgress);
                    if (countAdded > 500) {
                        canGettingFollowData = true;
                    }
                    message.arg1 = 7;
                }else {
                    // On the first page an empty result shows the no-data dialog through code 3,
                    // otherwise code 6 draws and starts playback.
                    if (mPathDataGaodeListPlay.size() < 1) {
                        strInformation = "没有轨迹数据";
                        //显示这个info
                        message.arg1 = 3;
                    } else {
                        message.arg1 = 6;
                    }
                }
                handler.sendMessage(message);
            }
        });
        // 历史纪录点击事件－点击事件
        mNetWorkOperate.setOnGetInfomationByAutoidCompleteListener(new NetWorkOperate.OnGetInfomationByAutoidCompleteListener() {
            @Override
            public void onGetInforamtionByAutoidCompleteListener(JsonBeanDevicePathInfomation message) {
                if (message.getRet().equals("0")) {
                    //为导航做准备
                    strLatGuide = message.getLat();
                    strLngGuide = message.getLng();
                    strDestination = message.getRLocation();
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!message.getDeviceNumber().equals("")) {
                        stringBuilder.append(message.getDeviceNumber());
                    }
                    if (!message.getVehicleNo().equals("")) {
                        stringBuilder.append("\n车号：" + message.getVehicleNo());
                    }
                    if (!message.getRTime().equals("")) {
                        stringBuilder.append("\n时间：" + message.getRTime());
                    }
                    if (!message.getRSpeed().equals("")) {
                        stringBuilder.append("\n速度：" + message.getRSpeed());
                    }
                    if (!message.getRLocation().equals("")) {
                        stringBuilder.append("\n地址：" + message.getRLocation());
                    }
                    if (!message.getRType().equals("")) {
                        stringBuilder.append("\n定位方式：" + message.getRType());
                    }
                    if (!message.getDWorkModel().equals("")) {
                        stringBuilder.append("\n工作模式：" + message.getDWorkModel());
                    }
                    if (!message.getDElectricity().equals("")) {
                        stringBuilder.append("\n电量：" + message.getDElectricity());
                    }
                    stringBuilder.append("\n");
                    strInformation = stringBuilder.toString();
                    // 绘制virturl marker
                    Message msg = new Message();
                    msg.arg1 = 4;
                    handler.sendMessage(msg);
                }
            }
        });
        //显示停留信息
        mNetWorkOperate.setOnGetRemainInfoCompleteListener(new NetWorkOperate.OnGetRemainInfoCompleteListener() {
            @Override
            public void onGetRemainInfoCompleteListener(JsonBeanRemainInfo remainInfo) {
                String strTimes = "停留时间：" + remainInfo.getTimes() + "\n";
                String strStartTime = "开始时间：" + remainInfo.getStarttime() + "\n";
                String strEndTime = "结束时间：" + remainInfo.getEndtime() + "\n";
                String strLocation = "停留位置：" + remainInfo.getLocation() + "\n";
                strInformation = strTimes + strStartTime + strEndTime + strLocation;
                // 绘制virturl marker
                Message msg = new Message();
                msg.arg1 = 4;
                handler.sendMessage(msg);
            }
        });
        // 网络失败提示－点击事件
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                Message msg = new Message();
                if (1 == currentPage) {
                    strInformation = message;
                    msg.arg1 = 3;
                }
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * 统一处理获取的数据结果
     */
    private class TrackAndPathGaodeFragmentHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // No context means the fragment is detached, so the message is dropped before any view
            // is touched.
            if (getContext() == null) {
                return;
            }
            //定位的时候，如果弹出Dialog一直没有消失，就关闭
            if (mAlertDialogLoad != null && mAlertDialogLoad.isShowing()) {
                mAlertDialogLoad.dismiss();
            }
            // 1 virtual marker
            if (message.arg1 == 1) {
                if (strTag.equals(mFlagData.FLAG_TRACK)) {
                    creatVirtualMarker(mLatLngTrack, "marker", true);
                }
            }
            // 2 track line
            else if (message.arg1 == 2) {
                markerTrackEndPoint();
                if (mPvFlushShow) {//打开pv地图为打开状态则，设置全景图点
                    setPanoramaPosition(mLatLngTrack);
                }
                drawTrackLine();
                mTimerU.start();
            }
            // 3 failure info
            else if (message.arg1 == 3) {
                showLoginFailDialog(strInformation);
            }
            // 4 marker click
            else if (message.arg1 == 4) {
                creatVirtualMarker(mLatLngClick, "marker", true);
            }
            // 5 add trace : seekbar + time
            else if (message.arg1 == 5) {
                // 进度条
                mSeekBarPlay.setProgress(progress);
                // 播放起始时间
                mTextViewStartTime.setText(timeParse(progress * speed));
                // 播放结束时间
                mTextViewEndTime.setText(timeParse((mPathDataGaodeListPlay.size() - 1) * speed));
                // 创建移动图标和信息 , 包含：1,移动imageview，2.添加点击事件（信息暂时缺省）
                moveMarker(mPathDataGaodeListPlay.get(progress));
                // A pause set while this step was queued stops the loop here; otherwise the next
                // step is scheduled after speed milliseconds.
                if (isPause) {
                    handler.removeCallbacks(mRunnable);
                } else {
                    handler.postDelayed(mRunnable, speed);
                }
            }
            // 6 draw path : all-dot-line + seekbar + handler
            else if (message.arg1 == 6) {
                canGettingFollowData = true;
                drawPathLine();
                startPaly();
            }
            // 7 draw path only
            else if (message.arg1 == 7) {
                drawPathLine();
            }
            // 33 分享到微信
            else if (message.arg1 == 33) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = (String) message.obj;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "我的实时位置";
                msg.description = "我的车在这里，试试你能帮我找到吗？";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                mIwxapi.sendReq(req);
            }
        }
    }
    /**
     * Switches mode by tag. Live mode shows the track layout, refreshes the device position,
     * redraws known live overlays and resets playback; path mode hides live overlays, stops the
     * countdown, centers on the phone and asks the host for dates. Requires a "DEVICEID" argument
     * and a non-null tag.
     */
    public void showWitchLayout(String tag) {
        if (mMarkerVirtual != null) {
            mMarkerVirtual.hideInfoWindow();
        }
        strTag = tag;
        deviceId = getArguments().getString("DEVICEID");
        // 因为路径重新绘制，所以marker消失
        for (Marker markerAfter : mMarkerListAdded) {
            markerAfter.remove();
        }
        mMarkerListAdded.clear();
        //电车的停留点
        if (null != mCircleTrack) {
            mCircleTrack.setVisible(false);
        }
        if (tag.equals(mFlagData.FLAG_TRACK)) {
            mRelativeLayoutTrack.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            mRelativeLayoutPath.setVisibility(View.INVISIBLE);
            switchPanorama(mPanoramaShow);
            //设置刷新状态
            if ((handler != null) && (mRunnable != null)) {
                handler.removeCallbacks(mRunnable);
                if (mTimerU != null) {
                    mTimerU.cancle();
                }
                if (deviceId != null) {
                    mNetWorkOperate.getDeviceTrack(deviceId, "2",strToken);
                }
            }
            if (mLatLngTrack != null) {
                if (mFlagData.FLAG_TRACK.equals(tag)) {
                    markerTrackEndPoint();
                    creatVirtualMarker(mLatLngTrack, "marker", true);
                    drawTrackLine();
                }
            }
            progress = 0;
            mSeekBarPlay.setProgress(progress);
            isPlaying = false;
            isPause = false;
            mButtonPlay.setBackgroundResource(R.drawable.map_play);
            if ((handler != null) && (mRunnable != null)) {
                handler.removeCallbacks(mRunnable);
            }
            removePathLine();
            //隐藏历史轨迹的标记
            if (null != mMarkerMove) {
                mMarkerMove.setVisible(false);
            }
            if (null != mMarkerStart) {
                mMarkerStart.remove();
            }
            if (null != mMarkerEnd) {
                mMarkerEnd.remove();
            }
        } else {
            //切换的时候，关闭Pv地图
            switchPanorama(false);
            mRelativeLayoutTrack.setVisibility(View.INVISIBLE);
            btnShare.setVisibility(View.INVISIBLE);
            mRelativeLayoutPath.setVisibility(View.VISIBLE);
            if (mTimerU != null) {
                mTimerU.cancle();
            }
            if (null != mPolylineRed) {
                mPolylineRed.setVisible(false);
            }
            if (null != mMarkerTrack) {
                mMarkerTrack.setVisible(false);
            }
            if (null != mPolylineGreen) {
                mPolylineGreen.setVisible(false);
            }
            if (null != mMarkerVirtual) {
                mMarkerVirtual.hideInfoWindow();
            }
            //将我的位置移动至地图中心
            if (mLatLngLocation != null) {
                moveToCenter(mLatLngLocation);
            }
            //稍后显示pathFragment日期选择框
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onShowPopupWindowListener.showPopupWindowListener();
                }
            }, 100);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Takes the screen lock, restarts location, fetches the device position with a loading dialog
     * in live mode, and resumes playback paused by onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapViewGaode.onResume();
        mPanoramaView.onResume();
        // A bright wake lock is taken on each resume and released in onStop and onDestroy.
        keepScreenOn(getContext(), true);//打开或者关闭屏幕常亮
        if (mGaodeMapLocationClient != null) {
            mGaodeMapLocationClient.startLocation();
        }
        if (strTag.equals(mFlagData.FLAG_TRACK) && (deviceId != null)) {
            showLoadDialog();
            mNetWorkOperate.getDeviceTrack(deviceId, "2", strToken);
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        // A 1920-pixel-high display gives 1536, the lower edge used by movePathPointToCenter.
        mScreenHeight = wm.getDefaultDisplay().getHeight() * 4 / 5;
        rePlay();
    }

    /**
     * Stops the location client through deactivate; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapViewGaode.onPause();
        mPanoramaView.onPause();
        // This stops the location client. onResume starts it again.
        deactivate();

    }

    /**
     * Pausing here keeps isPlaying set, so rePlay in onResume continues from the same index.
     */
    @Override
    public void onStop() {
        if (null != mTimerU) {
            mTimerU.cancle();
        }
        keepScreenOn(getContext(), false);
        pausePlay();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapViewGaode.onSaveInstanceState(outState);
    }

    /**
     * Runs on both hide and show: stops the loop and resets index, labels and button, but leaves
     * the path data and overlays.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        progress = 0;
        mSeekBarPlay.setProgress(progress);
        if ((handler != null) && (mRunnable != null)) {
            handler.removeCallbacks(mRunnable);
        }
        isPlaying = false;
        isPause = false;
        mTextViewStartTime.setText("00:00");
        mTextViewEndTime.setText("00:00");
        mButtonPlay.setBackgroundResource(R.drawable.map_play);
    }

    /**
     * Releases the screen lock, map, panorama and location client, then drops every pending
     * runnable and message.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        keepScreenOn(getContext(), false);
        mMapViewGaode.onDestroy();
        mPanoramaView.destroy();
        if (null != mGaodeMapLocationClient) {
            mGaodeMapLocationClient.onDestroy();
        }
        mOnLocationChangedListener = null;
        mGaodeMapLocationClient = null;
        // Removes pending runnables and messages so they cannot touch views after destruction.
        handler.removeCallbacks(mRunnable);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * 全景图载入完全
     *
     * @param p0
     */
    @Override
    public void onLoadPanoramaEnd(String p0) {
        if (mPvEnable) {
            return;
        }
        mPvEnable = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switchPanorama(true);
                }
            });
        }
    }

    /**
     * 全景图开始加载，目前无操作
     */
    @Override
    public void onLoadPanoramaBegin() {

    }

    @Override
    public void onDescriptionLoadEnd(String description) {

    }

    /**
     *  加载全景图失败，则关闭全景图
     * @param p0
     */
    @Override
    public void onLoadPanoramaError(String p0) {
        mPvEnable = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switchPanorama(false);
                }
            });
        }
    }

    @Override
    public void onMessage(String p0, int p1) {

    }

    @Override
    public void onCustomMarkerClick(String p0) {

    }

    @Override
    public void onMoveStart() {
    }

    @Override
    public void onMoveEnd() {
    }

    /**
     * A good fix updates mLatLngLocation; the first one also places the phone's marker without
     * moving the camera, centers on the device if known and, in live mode, draws the line between
     * them. Each good fix is forwarded to the map's listener.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mLatLngLocation = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                mLocationErrorShown = false;
                if ( isFirstTime) {
                    // 第一次执行的内容
                    isFirstTime = false;
                    // 虚拟标记－我的位置
                    creatVirtualMarker(mLatLngLocation ,"我的位置", false);
                    // 车辆位置，移动地图至中心
                    if (mLatLngTrack != null)
                        moveToCenter(mLatLngTrack);
                    if (getTag().equals(mFlagData.FLAG_TRACK)) {
                        drawTrackLine();
                    }
                }
                // 通知地图定位点变化
                mOnLocationChangedListener.onLocationChanged(aMapLocation);
            } else {
                // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("Tag", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                // Only the first failed fix after a successful one opens a dialog.
                if (!mLocationErrorShown) {
                    mLocationErrorShown = true;
                    showLoginFailDialog(aMapLocation.getErrorInfo());
                }
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Log.e("Tag", "activate");
        mOnLocationChangedListener = onLocationChangedListener;
        mMyLocationStyle = new MyLocationStyle();
        // 我的位置样式设计
        LayoutInflater.from(getActivity()).inflate(
                R.layout.view_location, null);
        // 设置定位蓝点的类型
        mMyLocationStyle.myLocationType(5);
        mMyLocationStyle.strokeWidth(0.0f);//设置定位蓝点精度圆圈的边框1宽度为0无边框.
        mMyLocationStyle.radiusFillColor(536871167);
        mGaodeMap.setMyLocationStyle(mMyLocationStyle);
        // deactivate stops the client, so activating again starts it.
        if (mGaodeMapLocationClient != null) {
            mGaodeMapLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (mGaodeMapLocationClient != null) {
            mGaodeMapLocationClient.stopLocation();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view;
        if (marker.getTitle().equals("我的位置")) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_maphome_locationinformation, null);
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_maptrack_information, null);
            view.setMinimumWidth(mMapViewGaode.getWidth() * 2 / 3);
            ImageView iView = (ImageView) view.findViewById(R.id.iv_dialog_carinformation_cancle_tapf);
            TextView textViewTitle = (TextView) view.findViewById(R.id.tv_dialog_maptrack_informationwindow_title);
            TextView textView = (TextView) view.findViewById(R.id.tv_dialog_maptrack_informationwindow);
            textViewTitle.setText(strTitle);
            textView.setText(strInformation);
            iView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMarkerVirtual.hideInfoWindow();
                }
            });
        }
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
    /**---------------------地图标记操作---------------------**/
    // 汽车标记实时
    private void markerTrackEndPoint() {
        if (mMarkerTrack != null) {
            mMarkerTrack.remove();
        }
        if (null != mCircleTrack) {
            mCircleTrack.remove();
        }
        switch (trackType) {
            case "1":// 行车定位或者其他
                mBitmapDescriptorTrackEnd = BitmapDescriptorFactory
                        .fromView(LayoutInflater.from(getActivity())
                                .inflate(R.layout.view_car_running, null));
                break;
            case "2":// 停车定位
                mBitmapDescriptorTrackEnd = BitmapDescriptorFactory
                        .fromView(LayoutInflater.from(getActivity())
                                .inflate(R.layout.view_station, null));
                mCircleTrack = mGaodeMap.addCircle(new CircleOptions()
                        .center(mLatLngTrack)
                        .radius(50)
                        .strokeWidth(0.01f)
                        .fillColor(536871167));
                break;
            default:
                mBitmapDescriptorTrackEnd = BitmapDescriptorFactory
                        .fromView(LayoutInflater.from(getActivity())
                                .inflate(R.layout.view_car_running, null));
        }
        // The title "TrackEnd" is what the marker click listener matches to open the device
        // pop-up.
        mMarkerOptionsTrackEnd = new MarkerOptions().title("TrackEnd")
                .position(mLatLngTrack)
                .icon(mBitmapDescriptorTrackEnd)
                .anchor(0.5f, 0.5f);
        mMarkerTrack = mGaodeMap.addMarker(mMarkerOptionsTrackEnd);
        mNetWorkOperate.getDeviceInformation(deviceId, "2", strToken);
    }
    /**
     * 标记历史起点
     * @param latLng
     */
    private void markerPathStartPoint(LatLng latLng) {
        if (mMarkerStart != null) {
            mMarkerStart.remove();
        }
        mBitmapDescriptorStart = BitmapDescriptorFactory
                .fromView(LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_start, null));
        MarkerOptions markerOptionsTrackEnd = new MarkerOptions().title("pathStart")
                .position(latLng)
                .icon(mBitmapDescriptorStart);
        mMarkerStart = mGaodeMap.addMarker(markerOptionsTrackEnd);
    }
    /**
     * 标记历史终点
     * @param latLng
     */
    private void markerPathEndPoint(LatLng latLng) {
        // 1.终点标记
        if (mMarkerEnd != null) {
            mMarkerEnd.remove();
        }
        mBitmapDescriptorEnd = BitmapDescriptorFactory
                .fromView(LayoutInflater.from(getActivity())
                        .inflate(R.layout.view_end, null));
        MarkerOptions markerOptionsTrackEnd = new MarkerOptions().title("pathEnd")
                .position(latLng)
                .icon(mBitmapDescriptorEnd);
        mMarkerEnd = mGaodeMap.addMarker(markerOptionsTrackEnd);
    }
    // 画实时页面的线路－点到点
    private void drawTrackLine() {
        if ((mLatLngLocation != null) && (mLatLngTrack != null)) {
            if (null != mPolylineRed) {
                mPolylineRed.remove();
            }
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.add(mLatLngLocation, mLatLngTrack);
            polylineOptions.width(5);
            polylineOptions.color(Color.RED);
            mPolylineRed = mGaodeMap.addPolyline(polylineOptions);
        }
    }
    // 实时页面的移动地图中点
    private void moveToCenter(LatLng latLng) {
        mGaodeMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }
    //历史地图移动到指定点
    private void movePathPointToCenter(LatLng latLng) {
        mPointMarkerOnScreen = mGaodeMap.getProjection().toScreenLocation(latLng);
        if ((mPointMarkerOnScreen.x <= 0) || (mPointMarkerOnScreen.y <= 0) || (mPointMarkerOnScreen.x >= mScreenWidth) || (mPointMarkerOnScreen.y >= mScreenHeight)) {
            moveToCenter(latLng);
        }
    }

    // 创建虚拟的标记＝点击事件，我的位置，汽车位置
    private void creatVirtualMarker(LatLng latLng, String name, boolean isMove) {
        if (null != mMarkerVirtual) {
            mMarkerVirtual.destroy();
        }
        if (isMove) {
            moveToCenter(latLng);
        }
        mMarkerVirtual = mGaodeMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.point_virtual)).anchor(0.5f, 0.0f));
        mMarkerVirtual.setTitle(name);
        mMarkerVirtual.showInfoWindow();
    }
    /**
     * 创建一个虚拟的点击事件
     *
     * @param latLng
     * @param name
     */
    private void creatPathVirtualMarker(LatLng latLng, String name) {
        if (null != mMarkerVirtual) {
            mMarkerVirtual.destroy();
        }
        mMarkerVirtual = mGaodeMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.point_virtual)).anchor(0.5f, 0.0f));
        mMarkerVirtual.setTitle(name);
        mMarkerVirtual.showInfoWindow();
    }
    //定位界面开始时间－dialog选择的时间
    public void getHistoryPathGaode(String startTime, String endTime) {
        currentPage = 1;
        strStartTime = startTime;
        strEndTime = endTime;
        mPathDataGaodeListPlay.clear();
        mAllPathDataGaodeList.clear();
        stopPlay();
        if (deviceId != null) {
            showLoadDialog();
            mIsShowStart = true;
            mNetWorkOperate.getDevicePath(deviceId, startTime, endTime, "2", strToken, "" + currentPage);
        }
    }

    /**
     * 追投历史数据
     */
    private void getFollowHistoryPath() {
        currentPage++;
        mIsShowStart = false;
        mNetWorkOperate.getDevicePath(deviceId, strStartTime, strEndTime, "2", strToken, "" + currentPage);
    }

    // 暂停播放
    private void pausePlay() {
        if (null != mMarkerVirtual) {
            mMarkerVirtual.hideInfoWindow();
        }
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
        if (!isPause) {
            isPause = true;
        }
    }

    // 恢复暂停的播放
    private void rePlay() {
        if (isPlaying) {
            if (isPause) {
                handler.post(mRunnable);
                isPause = false;
                isPlaying = true;
                mButtonPlay.setBackgroundResource(R.drawable.map_pause);
            }
        }
    }

    // 停止播放轨迹
    private void stopPlay() {
        handler.removeCallbacks(mRunnable);
        progress = 0;
        mSeekBarPlay.setProgress(progress);
        isPlaying = false;
        isPause = false;
        mIsShowStart = true;
        mTextViewStartTime.setText("00:00");
        mTextViewEndTime.setText("00:00");
        mButtonPlay.setBackgroundResource(R.drawable.map_play);
        for (Marker markerAfter : mMarkerListAdded) {
            markerAfter.remove();
        }
        mMarkerListAdded.clear();
        removePathLine();
        //隐藏历史轨迹的标记
        if (null != mMarkerMove) {
            mMarkerMove.setVisible(false);
        }
        if (null != mMarkerVirtual) {
            mMarkerVirtual.hideInfoWindow();
        }
        if (null != mMarkerStart) {
            mMarkerStart.remove();
        }
        if (null != mMarkerEnd) {
            mMarkerEnd.remove();
        }
    }

    // 画分段轨迹
    private void drawPathLine() {
        removePathLine();
        List<LatLng> latLngList = new ArrayList<>();
        LatLng latLngLast = null;
        boolean startMarked = false;
        //只取行车数据绘制，其他数据标记，其中1、4数据绘制成绿色路径
        //每个类中的list是在线、但是连接不一定连续
        for (AllPathDataGaode allPathData : mAllPathDataGaodeList) {
            if (latLngList.size() > 1) {
                latLngLast = latLngList.get(latLngList.size() - 1);
                latLngList.clear();
            }
            for (PathDataGaode pathData : allPathData.getmPathDataGaodeList()) {
                String type = pathData.getType();
                if ("1".equals(type) || "4".equals(type)) {//在线行车
                    latLngList.add(pathData.getLatLng());
                }
            }
            //上一段的终点和这一段的起点之间画虚线
            if ((null != latLngLast) && (latLngList.size() > 1)) {
                List<LatLng> points = new ArrayList<>();
                points.add(latLngLast);
                points.add(latLngList.get(0));
                mPolylineList.add(mGaodeMap.addPolyline(new PolylineOptions()
                        .width(9).color(Color.BLUE)
                        .setDottedLine(true)
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.dot_line))
                        .add(latLngLast, latLngList.get(0))));
                Log.e("Tag", "断点");
            }
            // 添加路线
            PolylineOptions options = new PolylineOptions();
            options.width(9);
            options.color(Color.GREEN);
            for (LatLng latLng : latLngList) {
                options.add(latLng);
            }
            //如果经过筛选的数据很少，则不画线
            if (options.getPoints().size() >= 2) {
                mPolylineList.add(mGaodeMap.addPolyline(options));
            }
            //显示开始点和结束点
            if (options.getPoints().size() >= 1) {
                if (mIsShowStart && !startMarked) {
                    markerPathStartPoint(options.getPoints().get(0));
                    startMarked = true;
                }
                if (mIsShowEnd)
                    markerPathEndPoint(options.getPoints().get(options.getPoints().size() - 1));
            }
        }
    }

    /**
     * 去除分段轨迹线段
     */
    private void removePathLine() {
        //如果共享的对象mPolylineList的个数大于0，防止第一次进入为空的情况
        if (null != mPolylineList && mPolylineList.size() > 0) {
            for (Polyline polyline : mPolylineList) {
                polyline.remove();
            }
        }
    }


    /**
     * 绘制连续播放的标记
     *
     * @param pathDataGaode 添加图标，重写OnMarkerClickListener，点击自带的info响应
     */
    private void moveMarker(PathDataGaode pathDataGaode) {
        String type = pathDataGaode.getType();
        if ("1".equals(type) || "4".equals(type)) {//在线绘制点=记录
            if (mMarkerMove == null) {
                mMarkerMove = mGaodeMap.addMarker(new MarkerOptions()
                        .position(pathDataGaode.getLatLng())
                        .icon(BitmapDescriptorFactory
                                .fromView(LayoutInflater.from(getActivity())
                                        .inflate(R.layout.view_car_running, null)))
                        .snippet(pathDataGaode.getAutoid())
                        .anchor(0.5f, 0.5f)
                        .title("path"));
            } else {
                mMarkerMove.setVisible(true);
                movePathPointToCenter(pathDataGaode.getLatLng());
                mMarkerMove.setPosition(pathDataGaode.getLatLng());
                mMarkerMove.setSnippet(pathDataGaode.getAutoid());
            }
            // 根据info显示至virturemarker
            if (isShowInfoWindow) {
                strInformation = pathDataGaode.getInfomation();
                creatPathVirtualMarker(pathDataGaode.getLatLng(), "path");
                mMarkerVirtual.setSnippet(pathDataGaode.getAutoid());
            }
        } else if ("2".equals(type)) {//停车的时候要加入标记
            if (isShowStation) {
                mMarkerListAdded.add(mGaodeMap.addMarker(new MarkerOptions()
                        .position(pathDataGaode.getLatLng())
                        .icon(BitmapDescriptorFactory
                                .fromView(LayoutInflater.from(getActivity())
                                        .inflate(R.layout.view_station, null)))
                        .anchor(0.5f, 0.5f)
                        .snippet(pathDataGaode.getAutoid())
                        .title("path")));
                movePathPointToCenter(pathDataGaode.getLatLng());
                if (isShowInfoWindow) {
                    strInformation = pathDataGaode.getInfomation();
                    creatPathVirtualMarker(pathDataGaode.getLatLng(), "path");
                    mMarkerVirtual.setSnippet(pathDataGaode.getAutoid());
                }
            }
        }
        // The snippet holds autoid and timeid joined by "$"; the click listener reads the timeid
        // at index 1.
        if ("3".equals(type)) {
            mMarkerListAdded.add(mGaodeMap.addMarker(new MarkerOptions()
                    .position(pathDataGaode.getLatLng())
                    .icon(BitmapDescriptorFactory
                            .fromView(LayoutInflater.from(getActivity())
                                    .inflate(R.layout.view_remain, null)))
                    .anchor(0.5f, 1.0f)
                    .snippet(pathDataGaode.getAutoid() + "$" + pathDataGaode.getTimeid())
                    .title("remain")));
            movePathPointToCenter(pathDataGaode.getLatLng());
        }
    }

    // 毫秒转为 分:秒
    private String timeParse(long duration) {
        String time = "";
        long minute = duration / 60000;
        long second = duration / 1000 % 60;
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;
    }
    /**
     * Implemented by the host activity; called when there is nothing to play and when path mode
     * opens.
     */
    public interface OnShowPopupWindowListener {
        void showPopupWindowListener();
    }
    /*--------------------其他操作-------------------*/
    private void startPaly(){
        // 停留显示
        isShowStation = mSharedPreferencesManager.getPlayMethod();
        // 显示信息
        isShowInfoWindow = mSharedPreferencesManager.getShowInforWindow();
        if (isPlaying) {
            if (isPause) {
                handler.post(mRunnable);
                isPause = false;
                isPlaying = true;
                mButtonPlay.setBackgroundResource(R.drawable.map_pause);
            } else {
                handler.removeCallbacks(mRunnable);
                isPause = true;
                isPlaying = true;
                mButtonPlay.setBackgroundResource(R.drawable.map_play);
            }
        } else {
            progress = 0;
            maxProgress = mPathDataGaodeListPlay.size() - 1;
            mSeekBarPlay.setMax(maxProgress);
            handler.post(mRunnable);
            isPlaying = true;
            isPause = false;
            mButtonPlay.setBackgroundResource(R.drawable.map_pause);
        }
    }

    /**
     * 从容器中调用的播放方法，先停止当前的播放
     */
    public void startPlayFromContainer(){
        stopPlay();
        if (maxProgress <= 0) {
            onShowPopupWindowListener.showPopupWindowListener();
        } else {
            drawPathLine();
            startPaly();
        }
    }
    /**
     * 显示Loading界面
     */
    private void showLoadDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        View layoutLoad = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        mBuilder.setView(layoutLoad);
        mBuilder.setCancelable(false);
        mAlertDialogLoad = mBuilder.create();
        mAlertDialogLoad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialogLoad.show();
    }
    //显示结果页面
    private void showLoginFailDialog(String errorDetails) {
        AlertDialog.Builder loginFailure = new AlertDialog.Builder(getContext());
        loginFailure.setMessage(errorDetails);
        loginFailure.setCancelable(false);
        loginFailure.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog loginFailureAlert = loginFailure.create();
        loginFailureAlert.show();
    }

    //显示导航／高德／内部的dialog
    private void showGuideMapDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_guidemap_choice, null);
        final Button buttonBaidu = (Button) view.findViewById(R.id.btn_dialog_guidemap_baidu);
        final Button buttonGaode = (Button) view.findViewById(R.id.btn_dialog_guidemap_gaode);
        final Button buttonInner = (Button) view.findViewById(R.id.btn_dialog_inner);
        buttonBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDialogNavi) {
                    mDialogNavi.dismiss();
                }
                navigationByBaidu();
            }
        });
        buttonGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDialogNavi) {
                    mDialogNavi.dismiss();
                }
                navigationByGaode();
            }
        });
        buttonInner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDialogNavi) {
                    mDialogNavi.dismiss();
                }
                Intent intent = new Intent(getActivity(), NaviActivity.class);
                intent.putExtra("DEVICE_ID", deviceId);
                intent.putExtra("MAP_TYPE", "2");
                startActivity(intent);
            }
        });
        builder.setView(view);
        mDialogNavi = builder.create();
        mDialogNavi.show();
    }

    //调用第三方高德导航
    private void navigationByGaode() {
        // 调用高德地图应用
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("androidamap://navi?navi?sourceApplication=amap" + "&poiname=" + strDestination + "&lat=" + strLatGuide + "&lon=" + strLngGuide + "&dev=0&style=2"));
        intent.setPackage("com.autonavi.minimap");
        // 判断有没有安装
        if (isInstallByread("com.autonavi.minimap")) {
            startActivity(intent);
        } else {
            showLoginFailDialog("未发现高德地图");
        }
    }
    //调用第三方百度导航
    private void navigationByBaidu() {
        if (strLatGuide == null || strLngGuide == null) {
            showLoginFailDialog("暂无车辆位置");
            return;
        }
        double[] bodDouble = BDTransU.gcj2bd(Double.valueOf(strLatGuide), Double.valueOf(strLngGuide));
        // 调用百度地图应用
        if (isInstallByread("com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?location=" + bodDouble[0] + "," + bodDouble[1]));
            startActivity(intent);
        } else {
            showLoginFailDialog("未发现百度地图");
        }
    }
    // 判断是否安装了指定的应用
    private boolean isInstallByread(String packageName) {
        // Checks whether the package manager knows the package.
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * 屏幕常亮
     */
    public static void keepScreenOn(Context context, boolean on) {
        if (on) {
            if (wakeLock != null) return; // 已持有的唤醒锁不重复申请，避免旧锁无法释放
            PowerManager pWManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pWManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                            PowerManager.ON_AFTER_RELEASE
                    , "==KeepScreenOn==");
            wakeLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }
    /**
     * 手动设置全景图点
     * @param point 当前设置的点，使用gd定位的的点，经过换算为bd坐标
     */
    private void setPanoramaPosition(LatLng point) {
        Log.i(TAG, "setPanoramaPosition: latitude-1->" + point.latitude);
        Log.i(TAG, "setPanoramaPosition: longitude-1->" + point.longitude);
        double[] bd = BDTransU.gcj2bd(point.latitude, point.longitude);
        Log.i(TAG, "setPanoramaPosition: latitude-2->" + bd[0]);
        Log.i(TAG, "setPanoramaPosition: longitude-2->" + bd[1]);
        mPanoramaView.setPanoramaZoomLevel(3);
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionHigh);
        mPanoramaView.setPanorama(bd[1], bd[0]);
    }

    /**
     * 全景地图开关操作
     * @param on    是否显示地图
     */
    private void switchPanorama(boolean on){
        if (on) {
            mFrameLayoutPanorama.setVisibility(View.VISIBLE);
        } else {
            mFrameLayoutPanorama.setVisibility(View.GONE);
        }
    }
    /**
     * 根据$来切分字符，并返回其中下标为k的字符，第一个下标为0
     *
     * @param string 需要切分的字符串
     * @param k      返回字符串的下标
     * @return
     */
    private String splitString(String string, int k) {
        String str = null;
        String[] strArr = string.split("\\$");
        if (k < strArr.length) {
            str = strArr[k];
        }
        return str;
    }
}
