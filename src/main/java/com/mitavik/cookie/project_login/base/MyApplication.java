/*
 * Sets up crash handling and the map SDK when the process starts, but only once the stored
 * "User_Is_First" flag has become false. On a first run, or when the flag was never written, init
 * is skipped because the read defaults to true.
 */
package com.mitavik.cookie.project_login.base;

import android.app.Application;
import android.util.Log;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.utils.CrashHandler;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    private BMapManager mBMapManager;

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isFirst = new SharedPreferencesManager(getApplicationContext()).
                readBoolean("User_Is_First", true);
        if (!isFirst) {
            init();
        }
    }

    /**
     * 初始化
     */
    public void init() {
        CrashHandler.getInstance().init(this, true);
        //在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        // The null check keeps one map manager even if init runs more than once. The crash handler
        // and SDKInitializer calls above still repeat on each call.
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(this);
            mBMapManager.init(new MKGeneralListener() {
                @Override
                public void onGetPermissionState(int error) {
                    Log.i(TAG, "onGetPermissionState: ");
                }
            });
        }
    }
}
