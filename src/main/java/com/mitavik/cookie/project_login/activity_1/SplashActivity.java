/*
 * Runs at each launch: on the first launch it stores false under "User_Is_First" and calls the
 * application's init, then always opens the login screen and finishes itself.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mitavik.cookie.project_login.base.MyApplication;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

/**
 * 启动页：首次启动时记下并初始化，然后打开登录页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesManager mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        if (mSharedPreferencesManager.readBoolean("User_Is_First", true)) {
            // The flag is written before init runs, so every later launch skips init whatever init
            // does.
            mSharedPreferencesManager.writeBoolean("User_Is_First", false);
            ((MyApplication) getApplication()).init();
        }
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the splash from the back stack, so Back on the login screen does not
        // return here.
        finish();
    }
}
