/*
 * Logs each broadcast it receives and opens WarningInformationActivity, without reading the
 * intent's action or extras.
 */
package com.mitavik.cookie.project_login.reseiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mitavik.cookie.project_login.activity_2.WarningInformationActivity;

public class PushBroadcastReseiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Tag","自定义广播接收器");
        Log.e("Tag","context-->"+context);
        try {
            //跳转到警报页面
            Intent openApp= new Intent(context, WarningInformationActivity.class);
            // A receiver's context is not an activity, so NEW_TASK is required; SINGLE_TOP reuses
            // an already-top warning screen.
            openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(openApp);

            Log.e("Tag","完成");
        } catch (Exception e){
            // Any launch failure escapes onReceive as an unchecked exception.
            throw new UnsupportedOperationException("Not yet implemented");
        }
    }
}
