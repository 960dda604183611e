/*
 * Shows one device on a Baidu map in two modes chosen by the fragment tag. In live track mode it
 * marks the device, links it to the phone's position and refetches it after each TimerU countdown.
 * In history path mode it fetches pages of points, draws them as segment lines and replays them
 * with a moving marker. NetWorkOperate replies, registered in setEvent, store their results in
 * fields and send a Message whose arg1 picks the UI step in TrackAndPathFragmentHandler. Playback
 * loops between mRunnable and that handler and fetches the next page as the loaded points run out.
 */
package com.mitavik.cookie.project_login.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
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
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.mouse.cookie.nodeseekbar.NodeSeekBar;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_1.NaviActivity;
import com.mitavik.cookie.project_login.data.AllPathData;
import com.mitavik.cookie.project_login.data.FlagData;
import com.mitavik.cookie.project_login.data.PathData;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceInfomation;
import com.mitavik.cookie.project_login.network.JsonBeanDevicePath;
import com.mitavik.cookie.project_login.network.JsonBeanDevicePathInfomation;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceTrack;
import com.mitavik.cookie.project_login.network.JsonBeanRemainInfo;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.utils.BDTransU;
import com.mitavik.cookie.project_login.utils.MyOrientationU;
import com.mitavik.cookie.project_login.utils.StringU;
import com.mitavik.cookie.project_login.utils.TimerU;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its PanoramaView so load results can show or hide the panorama frame. The host
 * activity is cast to OnShowPopupWindowListener in onCreateView and onStart, so a host that does
 * not implement it fails with ClassCastException. The fragment needs an arguments Bundle, which
 * showWitchLayout reads for DEVICEID; while deviceId is null, the requests guarded by it are
 * skipped.
 */
public class TrackAndPathFragment extends Fragment implements PanoramaViewListener {
    private static final String TAG = "TAPF";
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private Button mButtonSatelliteTrack, mButtonTraffic, mButtonLocate, mButtonNavigation, mButtonPanorama;
    private Button mButtonPlay, mButtonStop, mButtonSatellitePath;
    private Button btnShare;
    private ProgressBar mSeekBarPlay;
    private NodeSeekBar mNodeSeekBarPlaySpeeed;
    /**
     * Satellite state shared by the satellite buttons of both layouts, so switching mode keeps the
     * map type and either button flips the same flag.
     */
    private boolean shownSatellite = false;
    private boolean shownTraffic = false;
    /**
     * Cleared after the first location result, so only that result opens the phone window and, in
     * track mode, draws the phone-to-device line from markLocation.
     */
    private boolean isFirstTime = true;

    /**
     * Set from each history page's endPoint field ("1" sets it). While it is set, drawPathLine
     * puts the end marker on each segment's last point, so the marker ends up on the final
     * segment.
     */
    private boolean mIsShowEnd = false;
    /**
     * True until drawPathLine places the start marker, so one start marker is drawn per playback.
     * stopPlay, getHistoryPath and the end of playback set it back to true.
     */
    private boolean mIsShowStart = true;

    private FlagData mFlagData = new FlagData();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Network
     * and timer callbacks hand their UI work to it by message or post, and mRunnable is scheduled
     * on it.
     */
    private TrackAndPathFragmentHandler handler = new TrackAndPathFragmentHandler();

    private RelativeLayout mRelativeLayoutTrack;
    private RelativeLayout mRelativeLayoutPath;

    private LocationClient mLocationClient;
    private MyOrientationU mMyOrientationU;
    private float mDirection = 0;

    private TextView mTextViewStartTime;
    private TextView mTextViewEndTime;

    private Polyline mPolylineTrack;  //轨迹线段
    private Overlay mOverlayLineTrack; //轨迹直线

    private Runnable mRunnable = null;
    private boolean isPause = false;
    private boolean isPlaying = false;
    /**
     * Delay in milliseconds between playback steps, and also the milliseconds each step adds to
     * the shown clock. The speed nodes set it to 400, 200, 100 or 50.
     */
    private int speed = 100;
    /**
     * Index into mPathDataListPlay for the playback step. maxProgress is that list's size minus
     * one, so with 1000 points it is 999, and playback ends once progress reaches 999.
     */
    private int progress = 0;
    private int maxProgress;

    private List<PathData> mPathDataListPlay; //用于播放的轨迹点数据
    private String strStartTime;
    private String strEndTime;

    /**
     * Polylines added by drawPathLine, kept so removePathLine can take them off the map before a
     * redraw or a stop.
     */
    private List<Overlay> mOverlayPlayList; //用于播放轨迹
    private Overlay mOverlayPathLine;
    private Marker mMarkerMove;
    private Marker mMarkerStart;
    private Marker mMarkerEnd;

    /**
     * Page number sent with getDevicePath. It is 1 for a new query and is raised by
     * getFollowHistoryPath. The path and failure callbacks branch on whether it is 1.
     */
    private int currentPage = 1;
    /**
     * Gate so each loaded batch triggers at most one follow-up page request. mRunnable clears it
     * when it asks for a page; case 6 and later pages of more than 500 points set it again.
     */
    private boolean canGettingFollowData = true;

    private List<AllPathData> mAllPathDataList; //分段存储的轨迹数据
    /**
     * Station markers, their circles and remain markers added by moveMarker during playback.
     * stopPlay removes them from the map and empties the list.
     */
    private List<Overlay> mOverlayListAdded; //存储添加的覆盖物

    /**
     * Mode tag last passed to showWitchLayout. onResume compares it with FLAG_TRACK to decide
     * whether to refetch the device.
     */
    private String strTag;

    private OnShowPopupWindowListener mOnShowPopupWindowListener;

    private String strToken;
    /**
     * latLngTrack is the device position from the last track reply, and latLnglocation the phone's
     * last valid position. mLatLngInfoTrack is the position from the last device or point
     * information reply, and mLatLngClickMarker the last clicked marker, where arg1 4 opens its
     * window.
     */
    private LatLng latLngTrack;
    private LatLng latLnglocation;
    private LatLng mLatLngInfoTrack;
    private LatLng mLatLngClickMarker;
    private Marker mMarkerTrack;

    /**
     * Fallback screen size in pixels until onResume reads the real display. movePathPointToCenter
     * compares projected points against it.
     */
    private int mScreenHeight = 800;
    private int mScreenWidth = 480;
    private Point mPointScreen;

    /**
     * Two-state locate button. False means the next press centres on the phone; true means it
     * shows the device window. showInformationDialog sets it back to false.
     */
    private boolean isLocateType = false;
    private Overlay mOverlayStation;
    private Overlay mOverlayLocation;

    private NetWorkOperate mNetWorkOperate = new NetWorkOperate();
    /**
     * Text shown in info windows and shared by several replies. Each reply overwrites it, so a
     * window shows whatever reply set it last.
     */
    private String strInformation = "...";
    private String strTitle = "";
    /**
     * Device marker type from the track reply. In markTrackEndPoint, "2" draws the station icon
     * and circle; any other value draws the car icon.
     */
    private String trackType = "1";
    /**
     * Loading dialog. The handler dismisses it on any message it receives, so each request that
     * shows it depends on a reply or failure message to close it.
     */
    private AlertDialog mAlertDialogLoad = null;

    /**
     * Navigation target, held as the strings received. The device and point information replies
     * set these values, and the external navigation methods read them.
     */
    private String strDestination;
    private String strLatGuide;
    private String strLngGuide;

    private BitmapDescriptor mBitmapDescriptorStart;
    private BitmapDescriptor mBitmapDescriptorEnd;

    private String strMessage;
    /**
     * Read from preferences at each startPlay. They decide whether stationary points get markers
     * and whether each step opens an info window.
     */
    private boolean isShowStation;
    private boolean isShowInfoWindow;
    private SharedPreferencesManager mSharedPreferencesManager;

    /**
     * Static, so one screen lock is shared by all instances.
     */
    private static PowerManager.WakeLock wakeLock;
    /**
     * Countdown of 15 ticks. Case 2 starts it after each device fetch, and its onEnd posts
     * mRunnableTrack, which forms a refresh loop. showWitchLayout and onStop cancel it.
     */
    private TimerU mTimerU;
    private ImageView mImageViewPvFlush;
    private PanoramaView mPanoramaView;
    private FrameLayout mFrameLayoutPanorama;
    private ImageView mImageViewPanorama;
    private TextView mTextViewPvFlush;
    /**
     * mPanoramaShow is the frame's requested visibility. mPvFlushShow decides whether the
     * countdown text and the panorama follow each refresh. mPvEnable turns false after a panorama
     * load error, which blocks the panorama button.
     */
    private boolean mPanoramaShow = true;
    private boolean mPvFlushShow = true;
    private boolean mPvEnable = true; // 是否支持全景

    private Runnable mRunnableTrack;
    private String deviceId;

    private AlertDialog mShareDialog;
    /**
     * Share validity in days, 3 by default. The share seek bar sets it to its progress plus one.
     */
    private int mDays = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        mSharedPreferencesManager = new SharedPreferencesManager(getActivity());
        strToken = mSharedPreferencesManager.getToken();
        // This cast must succeed before any playback or path-mode step calls
        // showPopupWindowListener. onStart repeats it.
        mOnShowPopupWindowListener = (OnShowPopupWindowListener) getActivity();
        SDKInitializer.initialize(getActivity());
        mMapView = view.findViewById(R.id.mapview_baidu);

        mBaiduMap = mMapView.getMap();

        //定时器初始化
        mTimerU = new TimerU(15);

        // With rotate and overlook gestures disabled, the map can only be panned and zoomed by
        // touch.
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        // initLocation configures the client here, and it is started at the end of onCreateView,
        // after setEvent has registered its listener. Orientation changes reach this fragment
        // through the listener that setEvent sets.
        mLocationClient = new LocationClient(getContext());
        mMyOrientationU = new MyOrientationU(getContext());
        mMyOrientationU.start();
        initLocation();

        mPanoramaView = view.findViewById(R.id.pv_map);

        mFrameLayoutPanorama = view.findViewById(R.id.fl_panorama);

        btnShare = view.findViewById(R.id.btn_share);

        mImageViewPanorama = view.findViewById(R.id.iv_pv_close);
        mTextViewPvFlush = view.findViewById(R.id.tv_pv_flush);
        mImageViewPvFlush = view.findViewById(R.id.iv_pv_flush);

        // Panorama load results arrive through the PanoramaViewListener methods near the end of
        // the class.
        mPanoramaView.setPanoramaViewListener(this);

        mButtonSatelliteTrack = view.findViewById(R.id.btn_maptrack_satellite);
        mButtonTraffic = view.findViewById(R.id.btn_maptrack_traffic);
        mButtonLocate = view.findViewById(R.id.btn_maptrack_locate);
        mButtonNavigation = view.findViewById(R.id.btn_maptrack_navigation);
        mButtonPanorama = view.findViewById(R.id.btn_maptrack_panorama);

        mButtonPlay = view.findViewById(R.id.btn_mappath_play);
        mButtonStop = view.findViewById(R.id.btn_mappath_stop);
        mButtonSatellitePath = view.findViewById(R.id.btn_mappath_satellite);
        mSeekBarPlay = view.findViewById(R.id.sb_mappath_paly);
        mNodeSeekBarPlaySpeeed = view.findViewById(R.id.nsb_mappath_playspeed);

        // Labels for the four speed nodes. setEvent maps node 1 to a 400 ms step and node 4 to 50
        // ms, so X4 replays eight times as fast as X1.
        List<String> listNodeText = new ArrayList<>();
        listNodeText.add("X1");
        listNodeText.add("X2");
        listNodeText.add("X3");
        listNodeText.add("X4");
        mNodeSeekBarPlaySpeeed.setString(listNodeText);

        mTextViewStartTime = view.findViewById(R.id.tv_mappath_starttime);
        mTextViewEndTime = view.findViewById(R.id.tv_mappath_endtime);

        mRelativeLayoutTrack = view.findViewById(R.id.relativelayout_track);
        mRelativeLayoutPath = view.findViewById(R.id.relativelayout_path);

        // Runs before setEvent and before the lists below exist, which is why showWitchLayout
        // null-checks them and mRunnable. On this first call the track fetch is skipped and left
        // to onResume.
        showWitchLayout(getTag());

        setEvent();

        mPathDataListPlay = new ArrayList<>();
        mAllPathDataList = new ArrayList<>();
        mOverlayListAdded = new ArrayList<>();
        mOverlayPlayList = new ArrayList<>();

        //轨迹播放处理
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // One playback step. The arg1 5 message is handled after this run returns, so the
                // handler sees progress already raised by one; it then reposts this runnable after
                // speed ms unless playback is paused.
                if (progress < maxProgress) {
                    Message message = new Message();
                    message.arg1 = 5;
                    handler.sendMessage(message);
                    progress++;
                    // Asks for the next page once fewer than 500 points remain. With maxProgress
                    // 999 that happens when progress passes 499, and clearing the flag stops a
                    // repeat request on later steps.
                    if (progress > maxProgress - 500 && canGettingFollowData) {
                        getFollowHistoryPath();
                        canGettingFollowData = false;
                    }
                } else {
                    // Reached when progress equals maxProgress. Playback ends, the next press of
                    // play starts over from point 0, and a start marker can be drawn again.
                    handler.removeCallbacks(mRunnable);
                    isPlaying = false;
                    isPause = false;
                    mIsShowStart = true;
                    mButtonPlay.setBackgroundResource(R.drawable.map_play);
                    showMessageDialog("播放完成");
                }
            }
        };

        //获取轨迹
        mRunnableTrack = new Runnable() {
            @Override
            public void run() {
                // Posted by the timer's onEnd. Its reply reaches case 2, which restarts the timer,
                // so the device is refetched after each countdown while deviceId is set.
                if (deviceId != null) {
                    mNetWorkOperate.getDeviceTrack(deviceId, "1", strToken);
                }
            }
        };
        // Starts location results with the options from initLocation; they go to the listener
        // registered in setEvent.
        mLocationClient.start();

        return view;
    }

    /*点击事件*/
    private void setEvent() {
        // Both satellite buttons run the same toggle on shownSatellite, switching between the
        // normal and satellite map types.
        mButtonSatelliteTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shownSatellite) {
                    shownSatellite = false;
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    shownSatellite = true;
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
            }
        });

        mButtonTraffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon follows the flag, and traffic is set from the new value after the flip.
                if (shownTraffic) {
                    shownTraffic = false;
                    view.setBackgroundResource(R.drawable.traffic_map);
                } else {
                    shownTraffic = true;
                    view.setBackgroundResource(R.drawable.traffic_map_on);
                }
                mBaiduMap.setTrafficEnabled(shownTraffic);
            }
        });

        mButtonLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presses alternate. The first centres on the phone position, or restarts location
                // if there is none, and arms the car icon. The next shows the device window, or
                // fetches the device with a loading dialog when no position is known yet;
                // showInformationDialog then switches back to phone mode.
                if (isLocateType) {
                    if (latLngTrack != null) {
                        showInformationDialog(latLngTrack, strInformation);
                    } else {
                        showLoadDialog();
                        mNetWorkOperate.getDeviceTrack(deviceId, "1", strToken);
                    }
                } else {
                    if (latLnglocation != null) {
                        moveToCenter(latLnglocation);
                    } else {
                        mLocationClient.start();
                    }
                    mButtonLocate.setBackgroundResource(R.drawable.locate_car_map);
                    isLocateType = true;
                }
            }
        });

        mButtonNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGuideMapDialog();
            }
        });

        mButtonPanorama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a panorama load error mPvEnable is false, and this button does nothing
                // until a later load succeeds.
                if (!mPvEnable) {
                    return;
                }
                mPanoramaShow = !mPanoramaShow;
                switchPanorama(mPanoramaShow);
            }
        });

        mImageViewPanorama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPanoramaShow = false;
                switchPanorama(mPanoramaShow);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused, so mDays keeps its last choice between
                // shows.
                if (mShareDialog == null) {
                    View seekBar = getLayoutInflater().inflate(R.layout.layout_days_select, null);
                    mShareDialog = new AlertDialog.Builder(getActivity())
                            .setTitle("请选择共享有效期")
                            .setMessage("共享后，微信好友能看到您车辆的实时位置，方便快速找到车辆")
                            .setView(seekBar)
                            .setPositiveButton("确定共享", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The share request sends deviceId and mDays. Its reply
                                    // reaches case 33 with the link to share.
                                    dialog.dismiss();
                                    showLoadDialog();
                                    mNetWorkOperate.locateShare(deviceId, mDays);
                                }
                            })
                            .create();
                }
                mShareDialog.show();
                // Looked up after show(), once the dialog content exists, and the listener is
                // attached again on each press. Progress 0 gives 1 day and progress 2 gives 3
                // days.
                SeekBar seekBarView = (SeekBar) mShareDialog.findViewById(R.id.seekbar);
                if (seekBarView != null) {
                    seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            mDays = progress + 1;
                            TextView textView = mShareDialog.findViewById(R.id.tv_select);
                            if (textView != null) {
                                textView.setText(String.format("%s天", mDays));
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                }
            }
        });

        mImageViewPvFlush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the refresh display off freezes the countdown text and stops case 2 from
                // moving the panorama. The timer and the device refetches keep running.
                mPvFlushShow = !mPvFlushShow;
                if (mPvFlushShow) {
                    mImageViewPvFlush.setImageResource(R.drawable.map_pause);
                } else {
                    mImageViewPvFlush.setImageResource(R.drawable.map_play);
                }
            }
        });

        mButtonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A maxProgress below 1 means fewer than two points are loaded, so the host is
                // asked to show its popup instead. Otherwise lines are drawn and startPlay plays,
                // pauses or resumes.
                if (maxProgress <= 0) {
                    mOnShowPopupWindowListener.showPopupWindowListener();
                } else {
                    drawPathLine();
                    startPlay();
                }

            }
        });

        mButtonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlay();
            }
        });

        mButtonSatellitePath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shownSatellite) {
                    shownSatellite = false;
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    shownSatellite = true;
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
            }
        });

        mMyOrientationU.setOnOrientationListener(new MyOrientationU.OnOrientationListener() {
            @Override
            public void onChanged(float direction) {
                Log.i("direction", "onChanged: -->" + direction);
                // Each compass change redraws the phone circle and heading through
                // locationOrientation.
                mDirection = direction;
                locationOrientation();
            }
        });

        mNodeSeekBarPlaySpeeed.setOnProgressChangedListener(new NodeSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Maps the node index to a step delay in ms. An unexpected value falls back to 100
                // ms, the same as node 3.
                switch (progress) {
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

        /************************* 百度地图操作 *************************/
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                // Builds a log entry from the location result; only the position is used after it.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                /**
                 * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                 */
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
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

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    // 网络定位结果
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    //运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    // 离线定位结果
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
                Log.e("BaiduLocationApiDem", sb.toString());

                // Failed fixes carry no position and are not marked.
                if (location.getLocType() != BDLocation.TypeServerError
                        && location.getLocType() != BDLocation.TypeNetWorkException
                        && location.getLocType() != BDLocation.TypeCriteriaException) {
                    // Saved for the locate button, the phone-to-device line, compass redraws and
                    // the my-location window. markLocation redraws the circle on each result.
                    latLnglocation = new LatLng(location.getLatitude(), location.getLongitude());
                    markLocation(latLnglocation);
                }
            }
        });

        //地图点击事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes any open info window. POI taps return false and are
                // left to the map.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The title set when a marker was added chooses the request. "Track" asks for
                // device information, which case 1 shows. "Path" looks the point up by its AUTOID
                // extra and "Remain" by its TIMEID extra, and case 4 shows both at the clicked
                // position. Returning false keeps the map's default click handling.
                mLatLngClickMarker = marker.getPosition();
                if (marker.getTitle().equals("Track")) {
                    mNetWorkOperate.getDeviceInformation(deviceId, "1", strToken);
                } else if (marker.getTitle().equals("Path")) {
                    mNetWorkOperate.getPathFragmentInfomationByAutoid(marker.getExtraInfo().getString("AUTOID"), deviceId, strToken);
                } else if (marker.getTitle().equals("Remain")) {
                    mNetWorkOperate.getRemainInfo(strToken, deviceId, marker.getExtraInfo().getString("TIMEID"));
                }
                return false;
            }
        });

        mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
            @Override
            public boolean onMyLocationClick() {
                // Shows the phone location window only once a position exists.
                if (latLnglocation != null) {
                    showLocationInformationDialog(latLnglocation);
                }
                return false;
            }
        });

        mTimerU.setOnTickListener(new TimerU.OnTickListener() {
            @Override
            public void onTick(int time) {
                // While the refresh display is on, each tick writes the remaining count, for
                // example "12秒后刷新" at 12.
                if (mPvFlushShow) {
                    String s = time + "秒后刷新";
                    mTextViewPvFlush.setText(s);
                }
            }

            @Override
            public void onEnd() {
                // Posting moves the refetch onto the handler's thread instead of running it in the
                // timer's callback.
                handler.post(mRunnableTrack);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "onCancel: ");
            }
        });

        /*************************网络请求回调*************************/
        mNetWorkOperate.setOnDeviceTrackCompleteListener(new NetWorkOperate.OnDeviceTrackCompleteListener() {
            @Override
            public void onDeviceTrackCompleteListener(JsonBeanDeviceTrack bean) {
                // Coordinates arrive as strings, and Double.valueOf throws NumberFormatException
                // on non-numeric text. The results are stored first; arg1 2 then hands marking,
                // the panorama, line drawing and the timer restart to the handler.
                LatLng latLng = new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng()));
                latLngTrack = latLng;
                trackType = bean.getType();
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnDeviceInformationCompleteListener(new NetWorkOperate.OnDeviceInformationCompleteListener() {
            @Override
            public void onDeviceInformationCompleteListener(JsonBeanDeviceInfomation bean) {
                // Replies whose ret is not "0" send no message. For device state "0" the text adds
                // positioning type, GSM and battery lines; other states add parking duration and
                // GSM. The address closes the text, and the device short number becomes the window
                // title.
                if (bean.getRet().equals("0")) {
                    strTitle = bean.getDeviceshortnumber();
                    strLatGuide = bean.getLat();
                    strLngGuide = bean.getLng();
                    strDestination = bean.getRLocation(); //获取车辆位置(目的地)
                    mLatLngInfoTrack = new LatLng(Double.valueOf(strLatGuide), Double.valueOf(strLngGuide));
                    StringBuilder sb = new StringBuilder();
                    if (!bean.getDeviceNumber().equals("")) {
                        sb.append("S/N号：" + bean.getDeviceNumber());
                    }
                    sb.append("\n状态：" + bean.getRSpeed());
                    sb.append("\n定位时间：" + bean.getRTime());
                    if ("0".equals(bean.getDeviceState())) {
                        if (!bean.getRSpeed().equals("")) {
                            sb.append("\n定位方式：" + bean.getRType());
                        }
                        if (!bean.getRLocation().equals("")) {
                            sb.append("\nGSM信号：" + bean.getGsm());
                        }
                        StringU.isEmpty(bean.getDElectricity());
                        if (!StringU.isEmpty(bean.getDElectricity())) {
                            sb.append("\t\t电量:" + bean.getDElectricity());
                        }
                    } else {
                        if (!bean.getRSpeed().equals("")) {
                            sb.append("\n停车时长：" + bean.getTimes());
                        }
                        if (!bean.getRLocation().equals("")) {
                            sb.append("\nGSM信号：" + bean.getGsm());
                        }
                    }
                    sb.append("\n" + "地址：" + strDestination + "\n");
                    strInformation = sb.toString();
                    Message message = new Message();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }
        });

        // The API object is created and registered with APP_ID here so that case 33 can send the
        // share message later.
        mIwxapi = WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), APP_ID, true);
        mIwxapi.registerApp(APP_ID);

        mNetWorkOperate.setOnLocateShareCompleteListener(new NetWorkOperate.OnLocateShareCompleteListener() {
            @Override
            public void onShare(String obj) {
                Message message = new Message();
                message.arg1 = 33;
                // The share link travels in msg.obj, since it is the one reply not stored in a
                // field.
                message.obj = obj;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnDevicePathCompleteListener(new NetWorkOperate.OnDevicePathCompleteListener() {
            @Override
            public void onDevicePathCompleteListener(JsonBeanDevicePath bean) {
                //标志是否为最后一个
                if (bean.getEndPoint().equals("1")) {
                    // endPoint "1" marks this page as the last one, and drawPathLine then places
                    // the end marker.
                    mIsShowEnd = true;
                } else {
                    mIsShowEnd = false;
                }

                int count = 0;

                // A deviceState of "1" leaves the battery text out of each point's description.
                boolean isServer = "1".equals(bean.getDeviceState());

                //临时存储所有轨迹点
                List<JsonBeanDevicePath.DataBean> dataBeans = bean.getData();//网络请求获取的数据
                // Each returned segment becomes one AllPathData for line drawing. Its points are
                // also appended in order to the flat playback list, so page 2 continues after page
                // 1.
                for (JsonBeanDevicePath.DataBean dataBean : dataBeans) {  //用于标志不同的轨迹段
                    List<PathData> listAdded = new ArrayList<>();
                    List<JsonBeanDevicePath.DataBean.TrackdataBean> trackList = dataBean.getTrackdata();//网络请求获取的轨迹数据
                    for (JsonBeanDevicePath.DataBean.TrackdataBean p : trackList) {  //用于存储该段轨迹

                        LatLng latLng = new LatLng(Double.valueOf(p.getLat()), Double.valueOf(p.getLng()));
                        PathData pathData;
                        StringBuilder sbPosition = new StringBuilder();
                        if (!p.getDeviceNumber().equals("")) {
                            sbPosition.append(p.getDeviceNumber());
                            sbPosition.append("\n");
                        }
                        if (!p.getRtime().equals("")) {
                            sbPosition.append(p.getRtime());
                        }
                        sbPosition.append("\n" + p.getRSpeed());
                        if (!p.getRType().equals("")) {
                            sbPosition.append("\n定位方式:" + p.getRType());
                        }
                        sbPosition.append("\nGSM信号:" + p.getGsm());

                        if (!isServer && !StringU.isEmpty(p.getDElectricity())) {
                            sbPosition.append("\t\t电量:" + p.getDElectricity());
                        }
                        sbPosition.append("\n");
                        // Each point gets its own description inside its PathData, so
                        // strInformation ends up holding the last point's text.
                        strInformation = sbPosition.toString();
                        pathData = new PathData(latLng, p.getRtype(), p.getAutoid(), p.getTimeid(), strInformation);
                        listAdded.add(pathData);
                        mPathDataListPlay.add(pathData);
                    }
                    count += listAdded.size();
                    Log.e("Tag", "countAdded-->" + count);
                    mAllPathDataList.add(new AllPathData(listAdded));
                }
                Message message = new Message();
                // Later pages extend maxProgress and only redraw lines (arg1 7), so playback keeps
                // running. A page of more than 500 points re-arms the follow-up fetch: adding 600
                // points to 1000 gives maxProgress 1599 and the next request after progress 1099.
                // A smaller page arms nothing, so no further page is requested.
                if (currentPage > 1) { //自动加载第2，3，4...页
                    maxProgress = mPathDataListPlay.size() - 1;
                    mSeekBarPlay.setMax(maxProgress);
                    if (count > 500) {
                        canGettingFollowData = true;
                    }
                    message.arg1 = 7;
                } else {//加载第一页
                    // On page 1 an empty result shows a message through arg1 3; otherwise arg1 6
                    // draws the lines and starts playback.
                    if (mPathDataListPlay.size() < 1) {
                        strMessage = "没有轨迹数据";
                        message.arg1 = 3;
                    } else {
                        message.arg1 = 6;
                    }
                }
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnGetInfomationByAutoidCompleteListener(new NetWorkOperate.OnGetInfomationByAutoidCompleteListener() {
            @Override
            public void onGetInforamtionByAutoidCompleteListener(JsonBeanDevicePathInfomation bean) {
                // Same ret check as the device reply. Each non-empty field adds one labelled line,
                // and case 4 opens the result at the clicked marker.
                if (bean.getRet().equals("0")) {
                    strLatGuide = bean.getLat();
                    strLngGuide = bean.getLng();
                    strDestination = bean.getRLocation();
                    mLatLngInfoTrack = new LatLng(Double.valueOf(strLatGuide), Double.valueOf(strLngGuide));
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!bean.getDeviceNumber().equals("")) {
                        stringBuilder.append(bean.getDeviceNumber());
                    }
                    if (!bean.getVehicleNo().equals("")) {
                        stringBuilder.append("\n车号：" + bean.getVehicleNo());
                    }
                    if (!bean.getRTime().equals("")) {
                        stringBuilder.append("\n时间：" + bean.getRTime());
                    }
                    if (!bean.getRSpeed().equals("")) {
                        stringBuilder.append("\n速度：" + bean.getRSpeed());
                    }
                    if (!bean.getRLocation().equals("")) {
                        stringBuilder.append("\n地址：" + bean.getRLocation());
                    }
                    if (!bean.getRType().equals("")) {
                        stringBuilder.append("\n定位方式：" + bean.getRType());
                    }
                    if (!bean.getDWorkModel().equals("")) {
                        stringBuilder.append("\n工作模式：" + bean.getDWorkModel());
                    }
                    if (!bean.getDElectricity().equals("")) {
                        stringBuilder.append("\n电量：" + bean.getDElectricity());
                    }
                    stringBuilder.append("\n");
                    strInformation = stringBuilder.toString();
                    Message message = new Message();
                    message.arg1 = 4;
                    handler.sendMessage(message);
                }
            }
        });

        mNetWorkOperate.setOnGetRemainInfoCompleteListener(new NetWorkOperate.OnGetRemainInfoCompleteListener() {
            @Override
            public void onGetRemainInfoCompleteListener(JsonBeanRemainInfo bean) {
                // Stay duration, start time, end time and place form four lines, shown at the
                // clicked remain marker by case 4.
                String strItem1 = "停留时间：" + bean.getTimes() + "\n";
                String strItem2 = "开始时间：" + bean.getStarttime() + "\n";
                String strItem3 = "结束时间：" + bean.getEndtime() + "\n";
                String strItem4 = "停留位置：" + bean.getLocation() + "\n";
                strInformation = strItem1 + strItem2 + strItem3 + strItem4;
                Message message = new Message();
                message.arg1 = 4;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String strThrowable) {
                // Only a failure on the first page is reported. A failed later page is silent, and
                // since canGettingFollowData stays false, playback stops at the points already
                // loaded. Either way the message closes the loading dialog.
                Message message = new Message();
                if (1 == currentPage) {
                    strMessage = strThrowable;
                    message.arg1 = 3;
                }
                handler.sendMessage(message);
            }
        });
    }

    //根据标签切换实时轨迹或历史路径布局
    public void showWitchLayout(String tag) {
        // The tag must be non-null. FLAG_TRACK selects the live track layout and any other tag the
        // path layout. deviceId is reread from the DEVICEID argument on each call.
        strTag = tag;

        deviceId = getArguments().getString("DEVICEID");
        Log.e("Tag_onResume", "deviceId-->" + deviceId);
        if (tag.equals(mFlagData.FLAG_TRACK)) {
            mRelativeLayoutTrack.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            mRelativeLayoutPath.setVisibility(View.INVISIBLE);

            mMapView.showZoomControls(true);
            switchPanorama(mPanoramaShow);

            // mRunnable is still null on the call from onCreateView, so this refetch only runs
            // when the mode is switched later.
            if (handler != null && mRunnable != null) {  //清除轨迹
                handler.removeCallbacks(mRunnable);
                if (mTimerU != null) {
                    mTimerU.cancle();
                }
                if (deviceId != null) {
                    mNetWorkOperate.getDeviceTrack(deviceId, "1", strToken);
                }
            }
            // Path overlays and playback counters are cleared directly, while the loaded points
            // stay in their lists.
            removePathLine();
            if (mOverlayPathLine != null) {
                mOverlayPathLine.remove();
            }
            if (mMarkerMove != null) {
                mMarkerMove.setVisible(false);
            }
            if (mMarkerEnd != null) {
                mMarkerEnd.remove();
            }
            if (mMarkerStart != null) {
                mMarkerStart.remove();
            }
            if (mOverlayListAdded != null) {
                for (Overlay overlay : mOverlayListAdded) {
                    overlay.remove();
                }
            }
            progress = 0;
            isPlaying = false;
            isPause = false;
            mButtonPlay.setBackgroundResource(R.drawable.map_play);

            // Re-marks the last known device position and reopens its window at once instead of
            // waiting for the refetch.
            if (latLngTrack != null) {
                markTrackEndPoint(latLngTrack, trackType);
            }
            if (mLatLngInfoTrack != null) {
                showInformationDialog(mLatLngInfoTrack, strInformation);
            }
            drawTrackLine();
        } else {
            // Path mode stops the refresh timer, hides the panorama and track overlays, and
            // centres on the phone.
            if (mTimerU != null) {
                mTimerU.cancle();
            }
            switchPanorama(false);
            mRelativeLayoutTrack.setVisibility(View.INVISIBLE);
            btnShare.setVisibility(View.INVISIBLE);
            mRelativeLayoutPath.setVisibility(View.VISIBLE);

            mBaiduMap.hideInfoWindow();
            if (mOverlayLineTrack != null) {
                mOverlayLineTrack.setVisible(false);
            }
            if (mPolylineTrack != null) {
                mPolylineTrack.setVisible(false);
            }
            if (mMarkerTrack != null) {
                mMarkerTrack.setVisible(false);
            }
            if (mOverlayStation != null) {
                mOverlayStation.remove();
            }
            if (latLnglocation != null) {
                moveToCenter(latLnglocation);
            }
            //使getHistoryPath()在onCreateView()中处理完后执行，否则出现空指针异常
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOnShowPopupWindowListener.showPopupWindowListener();
                }
            }, 100);
        }
    }

    //画出定位点到设备位置的连线
    private void drawTrackLine() {
        // Replaces the single red line from phone to device, and draws nothing until both
        // positions are known. markLocation and case 2 call it as each position arrives.
        Log.e("Tag_track", "画线1");
        //画线
        if (mPolylineTrack != null) {
            mPolylineTrack.remove();
            Log.e("Tag_track", "画线2");
        }
        Log.e("Tag_track", "location-->" + latLnglocation);
        Log.e("Tag_track", "latlngtrack-->" + latLngTrack);
        if (latLnglocation != null && latLngTrack != null) {
            List<LatLng> pointTrackList = new ArrayList<>();
            pointTrackList.add(latLnglocation);
            pointTrackList.add(latLngTrack);
            OverlayOptions option = new PolylineOptions().width(6).color(0xFFFF0000).points(pointTrackList);
            mPolylineTrack = (Polyline) mBaiduMap.addOverlay(option);
            Log.e("Tag_track", "画线3");
        }
    }

    private void markTrackStartPoint(LatLng latLng) {
    }

    private void markPathStartPoint(LatLng latLng) {
        // Each call inflates view_start into a fresh icon and replaces the previous start marker.
        if (mMarkerStart != null) {
            mMarkerStart.remove();
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_start, null);
        mBitmapDescriptorStart = BitmapDescriptorFactory
                .fromView(view);

        OverlayOptions optionMarker = new MarkerOptions()
                .position(latLng)
                .icon(mBitmapDescriptorStart).title("startPoint");
        mMarkerStart = (Marker) mBaiduMap.addOverlay(optionMarker);
    }

    private void markPathEndPoint(LatLng latLng) {
        // Unlike the start icon, the end icon is built once and then reused.
        if (mMarkerEnd != null) {
            mMarkerEnd.remove();
        }
        if (mBitmapDescriptorEnd == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_end, null);
            mBitmapDescriptorEnd = BitmapDescriptorFactory
                    .fromView(view);
        }
        OverlayOptions optionMarker = new MarkerOptions()
                .position(latLng)
                .icon(mBitmapDescriptorEnd).title("endPoint");
        mMarkerEnd = (Marker) mBaiduMap.addOverlay(optionMarker);
    }

    private void markPathPoint(LatLng latLng) {
        BitmapDescriptor mBitmapDescriptor = null;
        mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.middle_point);
        OverlayOptions optionMarker = new MarkerOptions().position(latLng).icon(mBitmapDescriptor)
                .anchor(0.5f, 0.5f);
        mBaiduMap.addOverlay(optionMarker);
    }

    /**
     * markTrackEndPoint函数标记设备当前位置
     *
     * @param latLng 需要标记的点坐标
     */
    private void markTrackEndPoint(LatLng latLng, String strType) {
        // The previous device marker and station circle are removed first, so at most one of each
        // is on the map.
        BitmapDescriptor bitmapDescriptor = null;
        if (mMarkerTrack != null) {
            mMarkerTrack.remove();
        }
        if (mOverlayStation != null) {
            mOverlayStation.remove();
        }
        // Type "2" uses the station view plus a 300 m translucent circle. "1" and any other value
        // use the car icon without a circle.
        switch (strType) {
            case "1":
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.car_runing);
                break;
            case "2":
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_station, null);
                bitmapDescriptor = BitmapDescriptorFactory.fromView(view);

                OverlayOptions option = new CircleOptions().center(latLng).radius(300).fillColor(0x200000FF);
                mOverlayStation = mBaiduMap.addOverlay(option);
                break;
            default:
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.car_runing);
                break;
        }

        OverlayOptions mOverlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor)
                .anchor(0.5f, 0.5f).title("Track");
        mMarkerTrack = (Marker) mBaiduMap.addOverlay(mOverlayOptions);

        // Each placement also requests device information. A successful reply (case 1) opens the
        // window and centres on the device, so a refresh can recentre the map.
        mNetWorkOperate.getDeviceInformation(deviceId, "1", strToken);
    }

    /**
     * markLocation函数标记定位点
     *
     * @param latLng 需要标记的点坐标
     */
    private void markLocation(LatLng latLng) {
        // The 50 m circle is redrawn on each result, and the built-in location layer gets the
        // position with the latest compass direction.
        if (mOverlayLocation != null) {
            mOverlayLocation.remove();
        }
        OverlayOptions mOverlayOptions = new CircleOptions().center(latLng).radius(50).fillColor(0x200000FF);
        mOverlayLocation = mBaiduMap.addOverlay(mOverlayOptions);
        mBaiduMap.setMyLocationEnabled(true);

        MyLocationData mMyLocationData = new MyLocationData.Builder()
                .latitude(latLng.latitude)
                .longitude(latLng.longitude)
                .direction(mDirection)
                .build();
        mBaiduMap.setMyLocationData(mMyLocationData);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        // Only for the first result: it opens the phone window and, in track mode, draws the line
        // if the device position is already known. It checks the mode with getTag() rather than
        // strTag.
        if (isFirstTime) {
            showLocationInformationDialog(latLng);
            if (getTag().equals(mFlagData.FLAG_TRACK)) {
                drawTrackLine();
            }
            isFirstTime = false;
        }

    }

    private void locationOrientation() {
        // Same redraw as markLocation without the first-result work. Compass changes that come
        // before the first position are dropped.
        if (latLnglocation == null) {
            return;
        }
        OverlayOptions mOverlayOptions = new CircleOptions().center(latLnglocation).radius(50).fillColor(0x200000FF);
        if (mOverlayLocation != null) {
            mOverlayLocation.remove();
        }
        mOverlayLocation = mBaiduMap.addOverlay(mOverlayOptions);
        mBaiduMap.setMyLocationEnabled(true);//设置定位数据,方向

        MyLocationData mMyLocationData = new MyLocationData.Builder()
                .latitude(latLnglocation.latitude)
                .longitude(latLnglocation.longitude)
                .direction(mDirection)
                .build();
        mBaiduMap.setMyLocationData(mMyLocationData);
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
    }

    //显示轨迹信息窗口
    private void showInformationDialog(LatLng latLng, String strInformation) {
        // Opening a device window puts the locate button back into phone mode. The window is at
        // least two thirds of the map width, so a 1080 px map gives 720 px, and the map then
        // centres on the point.
        mButtonLocate.setBackgroundResource(R.drawable.locate_map);
        isLocateType = false;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_maptrack_information, null);
        view.setMinimumWidth(mMapView.getWidth() * 2 / 3);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dialog_carinformation_cancle_tapf);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_dialog_maptrack_informationwindow_title);
        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_maptrack_informationwindow);
        titleTextView.setText(strTitle);
        textView.setText(strInformation);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.hideInfoWindow();
            }
        });
        //构造InfoWindow
        final InfoWindow infoWindow = new InfoWindow(view, latLng, 0);
        //使InfoWindow在地图上显示
        mBaiduMap.showInfoWindow(infoWindow);
        moveToCenter(latLng);
    }

    //显示轨迹段信息窗口
    private void showPathInformationDialog(LatLng latLng, String strInformation) {
        // Same layout without a title and with no recentring; during playback
        // movePathPointToCenter decides when the map moves.
        mButtonLocate.setBackgroundResource(R.drawable.locate_map);
        isLocateType = false;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_maptrack_information, null);
        view.setMinimumWidth(mMapView.getWidth() * 2 / 3);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_dialog_carinformation_cancle_tapf);
        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_maptrack_informationwindow);
        textView.setText(strInformation);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.hideInfoWindow();
            }
        });
        //构造InfoWindow
        final InfoWindow infoWindow = new InfoWindow(view, latLng, 0);
        //使InfoWindow在地图上显示
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Opens the phone window with a y offset of -5, then centres the map on the position.
     */
    private void showLocationInformationDialog(LatLng latLng) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_maphome_locationinformation, null);
        //构造InfoWindow
        final InfoWindow infoWindow = new InfoWindow(view, latLng, -5);
        //使InfoWindow在地图上显示
        mBaiduMap.showInfoWindow(infoWindow);
        moveToCenter(latLng);
    }

    private void showPositionInformationDialog(LatLng latLng) {
        showInformationDialog(latLng, strInformation);
    }

    /**
     * 请求指定时间段内的历史轨迹第一页
     *
     * @param startDate 开始时间
     * @param endDate   截至时间
     */
    public void getHistoryPath(String startDate, String endDate) {
        // Public entry for the host. It resets to page 1, drops the loaded points and stops
        // playback, then requests page 1 with a loading dialog. Without a deviceId only the reset
        // happens.
        currentPage = 1;
        strStartTime = startDate;
        strEndTime = endDate;
        mPathDataListPlay.clear();
        mAllPathDataList.clear();
        stopPlay();
        if (deviceId != null) {
            showLoadDialog();
            mIsShowStart = true;
            mNetWorkOperate.getDevicePath(deviceId, startDate, endDate, "1", strToken, "" + currentPage);
        }
    }

    public void getFollowHistoryPath() { //自动加载
        // Raises the page before asking and reuses the time range stored by getHistoryPath.
        // mRunnable calls it.
        currentPage++;
        mNetWorkOperate.getDevicePath(deviceId, strStartTime, strEndTime, "1", strToken, "" + currentPage);
    }

    private void startPlay() {
        if (mMarkerMove != null) {
            mMarkerMove.setVisible(true);
        }

        // Preferences are reread on each press, so a settings change applies from the next start
        // or resume.
        isShowStation = mSharedPreferencesManager.getPlayMethod();
        isShowInfoWindow = mSharedPreferencesManager.getShowInforWindow();

        // Three cases: running playback becomes paused, paused playback resumes from the same
        // progress, and idle playback restarts from point 0 with maxProgress recomputed from the
        // loaded list.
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
        } else {  //从头开始播放
            progress = 0;
            maxProgress = mPathDataListPlay.size() - 1;
            mSeekBarPlay.setMax(maxProgress);
            handler.post(mRunnable);
            isPlaying = true;
            isPause = false;
            mButtonPlay.setBackgroundResource(R.drawable.map_pause);
        }
    }

    public void startPlayFromContainer() {
        // For the host. Stopping first makes startPlay restart from the first point instead of
        // toggling pause.
        stopPlay();
        if (maxProgress <= 0) {
            mOnShowPopupWindowListener.showPopupWindowListener();
        } else {
            drawPathLine();
            startPlay();
        }
    }

    private void pausePlay() {
        // Called from onStop. isPlaying stays true so that rePlay in onResume can continue, and
        // the play icon is left as it is.
        mBaiduMap.hideInfoWindow();
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
        if (!isPause) {
            isPause = true;
        }
    }

    //暂停后继续播放
    private void rePlay() {
        // Resumes only when playback was running and is paused, so onResume does nothing for
        // stopped or running playback.
        if (isPlaying && isPause) {
            handler.post(mRunnable);
            isPause = false;
            isPlaying = true;
            mButtonPlay.setBackgroundResource(R.drawable.map_pause);
        }
    }

    //停止播放删除标记
    private void stopPlay() {
        // Resets the counters, clock and icon, and removes the lines, start and end markers and
        // playback markers. The moving marker is only hidden, so moveMarker can reuse it.
        mBaiduMap.hideInfoWindow();
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
        progress = 0;
        mSeekBarPlay.setProgress(progress);
        isPlaying = false;
        isPause = false;
        mIsShowStart = true;
        mTextViewStartTime.setText("00:00");
        mTextViewEndTime.setText("00:00");
        mButtonPlay.setBackgroundResource(R.drawable.map_play);

        removePathLine();
        if (mOverlayPathLine != null) {
            mOverlayPathLine.remove();
        }
        if (mMarkerStart != null) {
            mMarkerStart.remove();
        }
        if (mMarkerEnd != null) {
            mMarkerEnd.remove();
        }
        for (Overlay overlay : mOverlayListAdded) {
            overlay.remove();
        }
        mOverlayListAdded.clear();
        if (mMarkerMove != null) {
            mMarkerMove.setVisible(false);
        }
    }

    private void drawPathLine() {
        // Redraws all loaded segments; only points of type "1" or "4" form lines.
        removePathLine();

        List<LatLng> latLngSegmentList = new ArrayList<>();
        LatLng lastLatLng = null;
        for (AllPathData allPathData : mAllPathDataList) {
            // When the previous segment collected more than one point, its last point is kept for
            // the gap line and the list is cleared. A list holding fewer points is not cleared, so
            // its point joins the next segment's line.
            if (latLngSegmentList.size() > 1) {
                lastLatLng = latLngSegmentList.get(latLngSegmentList.size() - 1);
                latLngSegmentList.clear();
            }
            for (PathData pathData : allPathData.getPathDataList()) {
                String strType = pathData.getPathType();
                if ("1".equals(strType) || "4".equals(strType)) {
                    latLngSegmentList.add(pathData.getLatLng());
                }
            }
            // Draws the gap between segments. With segments of 3 and 4 points, the second pass
            // draws a dotted line from the third point of the first segment to the first point of
            // the second, then a green line through its 4 points.
            if (lastLatLng != null && latLngSegmentList.size() > 1) {
                List<LatLng> latLngList = new ArrayList<>();
                latLngList.add(lastLatLng);
                latLngList.add(latLngSegmentList.get(0));
                OverlayOptions option = new PolylineOptions()
                        .width(5)
                        .color(0xff0000ff).dottedLine(true)
                        .points(latLngList)
                        .customTexture(BitmapDescriptorFactory.fromResource(R.drawable.dot_line));
                mOverlayPlayList.add(mBaiduMap.addOverlay(option));
                Log.e("Tag", "断点");
            }
            if (latLngSegmentList.size() >= 2) {
                OverlayOptions option = new PolylineOptions()
                        .width(8)
                        .color(0xFF00FF00)
                        .points(latLngSegmentList);
                mOverlayPathLine = mBaiduMap.addOverlay(option);
                mOverlayPlayList.add(mOverlayPathLine);
            }
            if (latLngSegmentList.size() >= 1) {
                // The start marker goes on the first segment whose list holds a point. While
                // mIsShowEnd is set, the end marker is replaced on each segment, which leaves it
                // on the last.
                if (mIsShowStart) {
                    mIsShowStart = false;
                    markPathStartPoint(latLngSegmentList.get(0));
                }
                if (mIsShowEnd) {
                    markPathEndPoint(latLngSegmentList.get(latLngSegmentList.size() - 1));
                }
            }
        }
    }

    private void removePathLine() {
        if (mOverlayPlayList != null && mOverlayPlayList.size() > 0) {
            for (Overlay overlay : mOverlayPlayList) {
                overlay.remove();
            }
        }
    }

    private String timeParse(long duration) {
        // Converts milliseconds to mm:ss, with minutes not wrapped at 60; 125000 gives "02:05". In
        // case 5, progress 30 at 100 ms is 3000 ms, shown as "00:03".
        String time = "";
        long minute = duration / (1000 * 60);
        long second = duration / 1000 % 60;

        if (minute < 10) {
            time = "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;

        return time;
    }

    //添加当前移动点覆盖物
    private void moveMarker(PathData pathData) {
        // AUTOID and TIMEID ride on the marker so that a click can request that point's details.
        Bundle bundle = new Bundle();
        bundle.putString("AUTOID", pathData.getAutoid());
        bundle.putString("TIMEID", pathData.getTimeid());

        String strType = pathData.getPathType();
        Marker mMarkerRemain;
        // Types "1" and "4" move one shared marker. It is created at the point on first use
        // without recentring, and on later steps the map recentres only when the marker leaves the
        // view.
        if ("1".equals(strType) || "4".equals(strType)) {
            if (mMarkerMove == null) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_car_running, null);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                OverlayOptions optionMarker = new MarkerOptions().position(pathData.getLatLng())
                        .icon(bitmapDescriptor).extraInfo(bundle).title("Path").anchor(0.5f, 0.5f);
                mMarkerMove = (Marker) mBaiduMap.addOverlay(optionMarker);
            } else {
                movePathPointToCenter(pathData.getLatLng());
                mMarkerMove.setVisible(true);
                mMarkerMove.setPosition(pathData.getLatLng());
                mMarkerMove.setExtraInfo(bundle);
            }
            if (isShowInfoWindow) {
                showPathInformationDialog(pathData.getLatLng(), pathData.getInfomation());
            }
        } else if ("2".equals(strType)) { //静止点
            // When enabled in settings, each stationary point adds a marker and a 300 m outline
            // circle, two overlays per point, which stopPlay removes.
            if (isShowStation) {    //判定停留点,设置中添加
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_station, null);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                OverlayOptions optionMarker = new MarkerOptions().position(pathData.getLatLng())
                        .icon(bitmapDescriptor).extraInfo(bundle).title("Path").anchor(0.5f, 0.5f);
                mOverlayListAdded.add(mBaiduMap.addOverlay(optionMarker));
                movePathPointToCenter(pathData.getLatLng());

                OverlayOptions option = new CircleOptions()
                        .center(pathData.getLatLng()).radius(300)
                        .stroke(new Stroke(2, 0x200000FF))
                        .fillColor(0x00000000);
                mOverlayListAdded.add(mBaiduMap.addOverlay(option));

                if (isShowInfoWindow) {
                    showPathInformationDialog(pathData.getLatLng(), pathData.getInfomation());
                }
            }
        }
        // Type "3" adds a remain marker anchored at its bottom centre, so its tip sits on the
        // point. It opens no window during playback.
        if ("3".equals(strType)) {
            mMarkerRemain = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
                    .position(pathData.getLatLng())
                    .icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(getActivity()).inflate(R.layout.view_remain, null)))
                    .extraInfo(bundle).title("Remain").anchor(0.5f, 1f)
            );
            mOverlayListAdded.add(mMarkerRemain);
            movePathPointToCenter(pathData.getLatLng());
        }
    }

    private void movePathPointToCenter(LatLng latLng) {
        // Recentres only when the point projects outside the screen or into its bottom sixth; with
        // a height of 800, a y of 666 or more moves the map.
        mPointScreen = mBaiduMap.getProjection().toScreenLocation(latLng);  //经纬度转屏幕坐标
        if (mPointScreen.x <= 0 || mPointScreen.y <= 0 || mPointScreen.x >= mScreenWidth || mPointScreen.y >= (mScreenHeight * 5 / 6)) {
            moveToCenter(latLng);
        }
    }

    private void moveToCenter(LatLng latLng) {
        MapStatus.Builder builder = new MapStatus.Builder();   //Builder类构建地图状态
        builder.target(latLng);
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build()); //根据设置构建地图状态

        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Created and registered in setEvent; case 33 sends the share request through it.
     */
    private IWXAPI mIwxapi;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * An app counts as installed when the package manager knows it.
     */
    private boolean isInstallByread(String packageName) {
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void navigationByGaode() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The null check runs before Double.valueOf, which would fail on null. The coordinates
        // pass through BDTransU.bd2gcj before going into the URI, with the address as poiname.
        if (strLatGuide == null || strLngGuide == null) {
            showMessageDialog("暂无车辆位置");
            return;
        }
        double[] gaodeArray = BDTransU.bd2gcj(Double.valueOf(strLatGuide), Double.valueOf(strLngGuide));
        intent.setData(Uri.parse("androidamap://navi?navi" +
                "?sourceApplication=amap&poiname=" + strDestination +
                "&lat=" + gaodeArray[0] + "&lon=" + gaodeArray[1] + "&dev=0&style=2"));
        intent.setPackage("com.autonavi.minimap");
        // The intent is bound to that package, so it is started only after the package manager
        // finds the package; otherwise a message dialog is shown.
        if (isInstallByread("com.autonavi.minimap")) {
            startActivity(intent);
        } else {
            showMessageDialog("未发现高德地图");
        }
    }

    private void navigationByBaidu() {
        if (isInstallByread("com.baidu.BaiduMap")) {
            Intent intent = new Intent();
            // The stored coordinate strings go into the URI unchanged, without the conversion used
            // in navigationByGaode.
            intent.setData(Uri.parse("baidumap://map/navi?location=" + strLatGuide + "," + strLngGuide));
            startActivity(intent);
        } else {
            showMessageDialog("未发现百度地图");
        }
    }

    private void showLoadDialog() {
        // Each call creates a new non-cancelable dialog with a transparent window; only the
        // handler's dismiss closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View viewProgress = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        builder.setView(viewProgress);
        builder.setCancelable(false);
        mAlertDialogLoad = builder.create();
        mAlertDialogLoad.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mAlertDialogLoad.show();
    }

    /**
     * Holds the latest navigation choice dialog so that each button can close it before leaving.
     */
    private AlertDialog mDialogNavi = null;

    private void showGuideMapDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guidemap_choice, null);
        Button btnBaidu = (Button) layout.findViewById(R.id.btn_dialog_guidemap_baidu);
        Button btnGaode = (Button) layout.findViewById(R.id.btn_dialog_guidemap_gaode);
        Button btnInner = (Button) layout.findViewById(R.id.btn_dialog_inner);
        btnBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogNavi != null) {
                    mDialogNavi.dismiss();
                }
                navigationByBaidu();
            }
        });
        btnGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogNavi != null) {
                    mDialogNavi.dismiss();
                }
                navigationByGaode();
            }
        });
        btnInner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogNavi != null) {
                    mDialogNavi.dismiss();
                }
                // The built-in option opens NaviActivity with the device id and MAP_TYPE "2".
                Intent intent = new Intent(getActivity(), NaviActivity.class);
                intent.putExtra("DEVICE_ID", deviceId);
                intent.putExtra("MAP_TYPE", "2");
                startActivity(intent);
            }
        });
        builder.setView(layout);
        mDialogNavi = builder.create();
        mDialogNavi.show();
    }

    private void showMessageDialog(String strMessage) {
        // Non-cancelable message with one confirm button; pressing the button closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(strMessage);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private class TrackAndPathFragmentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the fragment detaches are dropped. Every other message
            // closes the loading dialog first, including the arg1 0 message a failed later page
            // sends.
            if (getContext() == null) {
                return;
            }
            if (mAlertDialogLoad != null && mAlertDialogLoad.isShowing()) {
                mAlertDialogLoad.dismiss();
            }
            switch (msg.arg1) {
                case 0:
                    break;
                // Device information reply: opens the window at the position that reply carried.
                case 1:
                    showInformationDialog(mLatLngInfoTrack, strInformation);
                    break;
                // Track reply: marks the device, which also requests its information, and moves
                // the panorama if the refresh display is on. It then redraws the phone line and
                // restarts the 15-tick countdown.
                case 2:
                    markTrackEndPoint(latLngTrack, trackType);
                    if (mPvFlushShow) {
                        setPanoramaPosition(latLngTrack);
                    }
                    drawTrackLine();
                    mTimerU.start();
                    break;
                // Shown for an empty first page or a failed first-page request.
                case 3:
                    showMessageDialog(strMessage);
                    break;
                // Path point or remain details, opened at the clicked marker.
                case 4:
                    showInformationDialog(mLatLngClickMarker, strInformation);
                    break;
                case 5:

                    // Clock and bar use the already raised progress. The end time is the last
                    // index times speed, so 1000 points at 100 ms show 99900 ms as "01:39". The
                    // step then reposts or stops depending on isPause.
                    mTextViewStartTime.setText(timeParse(progress * speed));
                    mTextViewEndTime.setText(timeParse((mPathDataListPlay.size() - 1) * speed));
                    mSeekBarPlay.setProgress(progress);
                    moveMarker(mPathDataListPlay.get(progress));
                    if (isPause) {
                        handler.removeCallbacks(mRunnable);
                    } else {
                        handler.postDelayed(mRunnable, speed);
                    }
                    break;
                // First page loaded: arms the follow-up fetch and draws the lines, then calls
                // startPlay, which restarts from point 0 because getHistoryPath stopped playback.
                case 6:
                    canGettingFollowData = true;
                    drawPathLine();
                    startPlay();
                    break;
                // Later page loaded: lines are redrawn to include the new points while playback
                // continues.
                case 7:
                    drawPathLine();
                    break;
                // Builds a web-page share sent to a chat. The transaction is the current time in
                // ms, which tells requests apart.
                case 33:  // 微信共享
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = (String) msg.obj;
                    WXMediaMessage msg1 = new WXMediaMessage(webpage);
                    msg1.title = "我的实时位置";
                    msg1.description = "我的车在这里，试试你能帮我找到吗？";
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
                    msg1.setThumbImage(thumb);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg1;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    mIwxapi.sendReq(req);
                    break;
                default:
                    Log.e("Tag", "default");
                    break;
            }
        }
    }

    /**
     * Implemented by the host activity. It is called when play is pressed without enough points,
     * and 100 ms after switching to path mode.
     */
    public interface OnShowPopupWindowListener {
        void showPopupWindowListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recast on each start so that the listener follows the current host activity.
        mOnShowPopupWindowListener = (OnShowPopupWindowListener) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The map and panorama views need the fragment's resume and pause forwarded to them.
        mMapView.onResume();

        mPanoramaView.onResume();
        keepScreenOn(getContext(), true);

        // Track mode refetches the device on each resume with a loading dialog; this is also the
        // first fetch after onCreateView.
        if (strTag.equals(mFlagData.FLAG_TRACK) && deviceId != null) {
            showLoadDialog();
            mNetWorkOperate.getDeviceTrack(deviceId, "1", strToken);
        }

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Display size in pixels for movePathPointToCenter, read on each resume.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        mScreenHeight = wm.getDefaultDisplay().getHeight();

        // Continues a playback that onStop paused.
        rePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("Tag", "onPause");
        mMapView.onPause();

        mPanoramaView.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.e("Tag", "onStop");
        // No device refresh runs while stopped; playback pauses and the screen lock is released.
        if (mTimerU != null) {
            mTimerU.cancle();
        }
        pausePlay();
        keepScreenOn(getContext(), false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each hide or show resets the counters, clock and play icon without removing the path
        // overlays.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
        progress = 0;
        mSeekBarPlay.setProgress(progress);
        isPlaying = false;
        isPause = false;
        mTextViewStartTime.setText("00:00");
        mTextViewEndTime.setText("00:00");
        mButtonPlay.setBackgroundResource(R.drawable.map_play);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keepScreenOn(getContext(), false);
        // Stops location results and the orientation sensor before the map views are destroyed.
        mLocationClient.stop();
        mMyOrientationU.stop();
        // Pending replies and playback steps must not touch the destroyed map.
        handler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        mPanoramaView.destroy();
    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    @Override
    public void onLoadPanoramaEnd(String s) {
        // Returns early when the panorama is already enabled. Otherwise a success after an error
        // re-enables the button and shows the frame on the UI thread.
        Log.i(TAG, "onLoadPanoramaEnd: s-->" + s);
        if (mPvEnable) return;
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

    @Override
    public void onLoadPanoramaError(String s) {
        Log.i(TAG, "onLoadPanoramaError: s-->" + s);
        // Disables the panorama button and hides the frame on the UI thread; when the fragment has
        // no activity only the flag changes.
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
    public void onDescriptionLoadEnd(String s) {

    }

    @Override
    public void onMessage(String s, int i) {

    }

    @Override
    public void onMoveStart() {

    }

    @Override
    public void onMoveEnd() {

    }

    @Override
    public void onCustomMarkerClick(String s) {

    }

    private void initLocation() {
        // Applied to mLocationClient before start() in onCreateView. The 5000 ms scan span gives
        // repeated results, each of which re-marks the phone, and bd09ll gives coordinates in the
        // Baidu map's system.
        LocationClientOption option = new LocationClientOption();
        /**
         * 可选，设置定位模式，默认高精度
         * LocationMode.Hight_Accuracy：高精度；
         * LocationMode.Battery_Saving：低功耗；
         * LocationMode.Device_Sensors：仅使用设备；
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");// 可选，设置返回经纬度坐标类型，默认gcj02
        /*
         * 可选，设置返回经纬度坐标类型，默认gcj02
         * gcj02：国测局坐标；
         * bd09ll：百度经纬度坐标；
         * bd09：百度墨卡托坐标；
         * 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
         */
        /**
         * 可选，设置发起定位请求的间隔，int类型，单位ms
         * 如果设置为0，则代表单次定位，即仅定位一次，默认为0
         * 如果设置非0，需设置1000ms以上才有效<p>
         *
         */
        option.setScanSpan(5000);// //连续定位
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setLocationNotify(true);// 可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation// .getLocationDescribe里得到
        /**
         * <p>
         *
         * 可选，默认false，设置是否需要POI结果，可以在BDLocation
         * .getPoiList里得到
         */
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        /**
         * 可选，默认false，设置是否在stop的时候杀死这个进程
         *
         * <p>
         *
         * 可选，默认false，设置是否收集CRASH信息，默认收集
         */
        option.SetIgnoreCacheException(false);
        /**
         * 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
         */
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    private void switchPanorama(boolean show) {
        // GONE removes the frame from the layout, unlike the INVISIBLE used for the two mode
        // layouts.
        if (show) {
            mFrameLayoutPanorama.setVisibility(View.VISIBLE);
        } else {
            mFrameLayoutPanorama.setVisibility(View.GONE);
        }
    }

    private void setPanoramaPosition(LatLng location) {
        // Uses zoom level 3 and middle image definition; the panorama call takes longitude before
        // latitude.
        mPanoramaView.setPanoramaZoomLevel(3);
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        mPanoramaView.setPanorama(location.longitude, location.latitude);
    }

    /**
     * The lock is static and shared by every instance: the first resume acquires it and any
     * instance's onStop or onDestroy releases it.
     */
    public static void keepScreenOn(Context context, boolean keep) {
        if (keep) {
            // 已持有的唤醒锁不重复申请，避免旧锁无法释放
            if (wakeLock == null) {
                PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright, and ON_AFTER_RELEASE
                // lets it stay on briefly after release. acquire() has no timeout, so the lock
                // lasts until the release branch runs.
                wakeLock = manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                        PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

}
