/*
 * Tracks a remote device and keeps re-routing in-car navigation toward its latest reported
 * position. Once the navigation engine reports a successful init, getTrack requests the device's
 * track and schedules itself again every FLUSH_TIME milliseconds through MyHandler. The track
 * callback registered in initEvent stores a new end point only when the coordinates differ from
 * the last one, then posts MSG_3, whose handling calls reRoad to calculate a drive route. The
 * int-array route success callback then starts navigation. onDestroy clears all pending handler
 * messages before tearing down the view and engine, which ends the polling loop.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceTrack;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

public class NaviActivity extends AppCompatActivity implements AMapNaviViewListener,AMapNaviListener {
    private static final String TAG="NaviActivity";
    private static final int MSG_1=1;
    private static final int MSG_2=2;
    private static final int MSG_3=3;
    /**
     * Polling interval in milliseconds: one device-track request every 10 seconds while the
     * activity lives.
     */
    private static final int FLUSH_TIME=10000;
    /**
     * Created once in onCreate and reused, so each new message replaces the text of the same toast
     * instead of stacking new toasts.
     */
    private Toast mToast;
    //View相关
    private AMapNaviView mAMapNaviView;
    //导航引擎相关
    private AMapNavi mAMapNavi;
    //组件相关
    private SharedPreferencesManager mSharedPreferencesManager;
    private NetWorkOperate mNetWorkOperate=new NetWorkOperate();
    /**
     * Last destination sent to route calculation; null until the first track arrives, and compared
     * against each new track so that an unchanged position triggers no re-route.
     */
    private NaviLatLng mNaviLatLngEnd;
    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs the
     * activity; all polling and route messages are handled there.
     */
    private MyHandler myHandler=new MyHandler();
    //数据相关
    private String mToken;
    /**
     * Together with mMapType, this comes from the launching Intent and is null if the extra is
     * missing; both are passed as-is to every track request.
     */
    private String mDeviceId;
    private String mMapType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi);
        // The action bar is hidden when present; if there is none, only a stack trace is printed
        // instead of crashing.
        try{
            getSupportActionBar().hide();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        mAMapNaviView=findViewById(R.id.nv_activity_navi);
        if(mAMapNaviView!=null){
            mAMapNaviView.onCreate(savedInstanceState);
            mAMapNaviView.setAMapNaviViewListener(this);
        }
        //初始化mAMapNavi
        mAMapNavi=AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.setUseInnerVoice(true);
        mAMapNavi.addAMapNaviListener(this);
        //获取Intent
        Intent intent=getIntent();
        //实例化mSharedPreferencesManager
        mSharedPreferencesManager=new SharedPreferencesManager(this);
        //获取传递过来的值
        mDeviceId=intent.getStringExtra("DEVICE_ID");
        // The token is read once here, so every poll in this activity reuses the same value.
        mToken=mSharedPreferencesManager.getToken();
        mMapType=intent.getStringExtra("MAP_TYPE");
        mToast=Toast.makeText(this,"",Toast.LENGTH_SHORT);
        //初始化
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止轮询设备位置
        myHandler.removeCallbacksAndMessages(null);
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }


    @Override
    public void onInitNaviFailure() {
        Log.i(TAG, "onInitNaviFailure: ");
        mToast.setText("导航初始化失败！");
        mToast.show();
    }

    @Override
    public void onInitNaviSuccess() {
        Log.i(TAG, "onInitNaviSuccess: ");
        // Polling starts only after the engine is ready, so the route calculation triggered by the
        // first track runs on an initialised engine.
        getTrack();
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }


    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }


    @Override
    public void notifyParallelRoad(int status) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {


    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }


    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * This int-array overload is the only route-success callback here that acts: it calls
     * startNavi after each successful calculation, so startNavi runs again after every re-route.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        Log.i(TAG, "onCalculateRouteSuccess: ");
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onNaviViewLoaded() {

    }

    /**
     * Cancelling navigation from the view closes the activity, and onDestroy then stops polling.
     */
    @Override
    public void onNaviCancel() {
        Log.i(TAG, "onNaviCancel: ");
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        Log.i(TAG, "onNaviBackClick: ");
        return false;
    }

    @Override
    public void onNaviMapMode(int isLock) {
        Log.i(TAG, "onNaviMapMode: ");

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void onNaviSetting() {

    }


    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * initData is empty, so init only registers the track listener; it runs in onCreate, before
     * any track can be requested.
     */
    private void init(){
        initData();
        initEvent();
    }

    private void initData(){

    }

    private void initEvent(){
        // Parses the device position and posts MSG_3 only when it moved. For example, two polls
        // both returning 30.5,120.1 re-route once, because the second call returns early on exact
        // double equality. A lat or lng string that Double.valueOf cannot parse throws here.
        mNetWorkOperate.setOnDeviceTrackCompleteListener(new NetWorkOperate.OnDeviceTrackCompleteListener() {
            @Override
            public void onDeviceTrackCompleteListener(JsonBeanDeviceTrack jsonBeanDeviceTrack) {
                Log.i(TAG, "onDeviceTrackCompleteListener: "+jsonBeanDeviceTrack);
                double lat=Double.valueOf(jsonBeanDeviceTrack.getLat());
                double lng=Double.valueOf(jsonBeanDeviceTrack.getLng());
                if(mNaviLatLngEnd!=null&&mNaviLatLngEnd.getLatitude()==lat&&mNaviLatLngEnd.getLongitude()==lng){
                    return;
                }else{
                    mNaviLatLngEnd=new NaviLatLng(lat,lng);
                    // Route calculation is posted to MyHandler rather than run inside this
                    // callback, so it executes on the handler's thread.
                    myHandler.sendEmptyMessage(MSG_3);
                }
            }
        });
    }

    /**
     * Builds a one-item end-point list with no waypoints and asks the engine for a drive route;
     * the result arrives later through the route success or failure callbacks.
     */
    private void reRoad(NaviLatLng naviLatLng){
        // If strategyConvert throws, strategy stays 0 and the route is still calculated with that
        // value.
        int strategy=0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<NaviLatLng> endList=new ArrayList<>();
        endList.add(naviLatLng);
        mAMapNavi.calculateDriveRoute(endList,null,strategy);
        Log.i(TAG, "reRoad: ");
    }

    private void getTrack(){
        mNetWorkOperate.getDeviceTrack(mDeviceId,mMapType,mToken);
        // Each call schedules the next one, so a single getTrack call keeps a 10-second loop going
        // until onDestroy removes the messages.
        myHandler.sendEmptyMessageDelayed(MSG_1,FLUSH_TIME);
    }

    //内部类
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MSG_1 repeats polling, MSG_3 re-routes to the stored end point, and MSG_2 only
            // forwards to MSG_3.
            switch (msg.what){
                case MSG_1:
                    getTrack();
                    break;
                case MSG_2:
                    myHandler.sendEmptyMessage(MSG_3);
                    break;
                case MSG_3:
                    reRoad(mNaviLatLngEnd);
                    break;
                default:
                    break;
            }
        }
    }
}
