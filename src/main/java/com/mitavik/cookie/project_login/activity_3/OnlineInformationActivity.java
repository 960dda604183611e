/*
 * Shows a device's history of going online and offline. initialize reads the "DEVICEID" extra and
 * the stored token through mSharedPreferencesManager, a field this class does not declare and so
 * takes from BaseActivity. setEventListener registers both callbacks, then calls
 * getOnlineInformation with the device id first and the token second. On success the callback
 * rebuilds mList and a fresh adapter, then posts arg1 1. On failure it stores the text and posts
 * arg1 2. The handler attaches the adapter or shows the error.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.OnlineInformationAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterOnlineInformationData;
import com.mitavik.cookie.project_login.network.JsonBeanOnlineInformation;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：设备的上下线信息
 */

public class OnlineInformationActivity extends BaseActivity {
    private String strDeviceid,strMessage,strToken;
    private NetWorkOperate mNetWorkOperate;
    /**
     * Rows for the adapter. They are refilled by the success callback and are not changed by the
     * handler.
     */
    private List<AdapterOnlineInformationData> mList;
    private OnlineInfromationActivityHandler handler;
    private ListView mListView;
    private OnlineInformationAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_information);
        initialize();
        setEventListener();
    }

    private void initialize() {
        mListView = (ListView) findViewById(R.id.lv_onlineinformation);
        mNetWorkOperate = new NetWorkOperate();
        handler = new OnlineInfromationActivityHandler();
        strDeviceid = getIntent().getStringExtra("DEVICEID");
        strToken = mSharedPreferencesManager.getToken();
        mList = new ArrayList<>();
        setTitle(R.string.onlineinformation);
        setBackVisibility(true);
    }

    private void setEventListener() {
        mNetWorkOperate.setOnGetOnlineInformationCompleteListener(new NetWorkOperate.OnGetOnlineInformationCompleteListener() {
            @Override
            public void onGetOnlineInformationCompleteListener(JsonBeanOnlineInformation onlineInformation) {
                // Clearing first means a repeated response replaces the rows rather than
                // duplicating them.
                mList.clear();
                for (JsonBeanOnlineInformation.DataBean b : onlineInformation.getData()) {
                    boolean isOnLine = false;
                    // Type "0" is online and "1" is offline. Any other value keeps the default
                    // false, so it shows as offline.
                    switch (b.getType()) {
                        case "0":
                            isOnLine = true;
                            break;
                        case "1":
                            isOnLine = false;
                            break;
                    }
                    AdapterOnlineInformationData data = new AdapterOnlineInformationData(isOnLine,b.getTime());
                    mList.add(data);
                }
                // A new adapter is built for every response and kept in the field. The handler
                // attaches it to the ListView on its own thread.
                adapter = new OnlineInformationAdapter(OnlineInformationActivity.this,mList);
                Message message = new Message();
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        });
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMsg) {
                strMessage = errorMsg;
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        });
        mNetWorkOperate.getOnlineInformation(strDeviceid,strToken);
    }

    private class OnlineInfromationActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // arg1 1 attaches the adapter; any other value shows the stored network error.
            if (msg.arg1 == 1) {
                mListView.setAdapter(adapter);
            } else {
                showLoginFailDialog(strMessage);
            }
        }
    }

    /**
     * 功能：显示登录失败的信息。
     */
    private void showLoginFailDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // Not cancellable, but the button only dismisses it, so the screen stays with no list
        // attached.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
}
