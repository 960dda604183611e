/*
 * Loads one device's offline records into a list, with a loading dialog shown until the first
 * result arrives. init builds the views, an empty adapter-backed list and the handler, and shows
 * the loading dialog. setEventListener then registers the success and network-failure callbacks on
 * NetWorkOperate, and only after that starts getOfflineList. The callbacks never touch views. They
 * post what 0 (failure, with the text left in mStringMessage) or what 1 (the parsed rows as obj)
 * to MyHandler. MyHandler dismisses the loading dialog and either shows a blocking error dialog or
 * appends the rows and refreshes the adapter.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.OfflineAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterOfflineData;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.dialogfragment.LoadingDialogFragmentV4;
import com.mitavik.cookie.project_login.network.JsonBeanOfflineList;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：离线详情
 */

public class OfflineInfomationActivity extends BaseActivity {
    private ListView mListView;
    private OfflineAdapter mOfflineAdapter;
    /**
     * Backing list shared with mOfflineAdapter. It is only grown inside MyHandler, followed by
     * notifyDataSetChanged.
     */
    private List<AdapterOfflineData> mAdapterOfflineDataList;
    private NetWorkOperate mNetWorkOperate;
    private LoadingDialogFragmentV4 mLoadingDialogFragmentV4;
    private SharedPreferencesManager mSharedPreferencesManager;
    /**
     * Created in init on the thread running onCreate, so its messages are handled on that thread's
     * looper, where views may be touched.
     */
    private MyHandler myHandler;
    /**
     * Error text written by either callback just before what 0 is sent. MyHandler reads it when
     * that message is handled.
     */
    private String mStringMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_infomation);
        init();
        setEventListener();
    }

    private void init() {
        setTitle("离线详情");
        setBackVisibility(true);
        mListView = (ListView) findViewById(R.id.lv_activity_offline);
        mNetWorkOperate = new NetWorkOperate();
        mSharedPreferencesManager = new SharedPreferencesManager(this);
        mLoadingDialogFragmentV4 = new LoadingDialogFragmentV4();
        myHandler = new MyHandler();
        mAdapterOfflineDataList = new ArrayList<>();
        mOfflineAdapter = new OfflineAdapter(OfflineInfomationActivity.this, mAdapterOfflineDataList);
        mListView.setAdapter(mOfflineAdapter);
        // Stays visible until MyHandler handles its first message, success or failure.
        mLoadingDialogFragmentV4.show(getSupportFragmentManager(), "loading");
    }

    private void setEventListener() {
        //解析成功
        mNetWorkOperate.setOnGetOfflineListListener(new NetWorkOperate.OnGetOfflineListListener() {
            @Override
            public void onGetOfflineListListener(JsonBeanOfflineList offlineList) {
                Log.i("TAG", "onGetOfflineListListener: ret-->"+offlineList.getRet());
                // Only a ret of exactly "0" counts as success. "0".equals(...) also sends a null
                // ret down the failure path without throwing. The server's msg becomes the dialog
                // text.
                if (!"0".equals(offlineList.getRet())) {
                    mStringMessage = offlineList.getMsg();
                    myHandler.sendEmptyMessage(0);
                    return;
                }
                // Rows are appended without clearing the list, on the main thread through message
                // 1.
                List<AdapterOfflineData> rows = new ArrayList<>();
                for (JsonBeanOfflineList.DataBean bean : offlineList.getData()) {
                    AdapterOfflineData data = new AdapterOfflineData(bean.getStartTime(),bean.getEndTime(),bean.getTimes(),bean.getLocation());
                    rows.add(data);
                }
                // The row list travels as msg.obj, and case 1 casts it back. Building it here
                // keeps mAdapterOfflineDataList untouched off the handler thread.
                myHandler.obtainMessage(1, rows).sendToTarget();
            }
        });
        //网络发生故障。
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMsg) {
                Log.i("TAG", "onNetworkFailureListener: msg-->"+errorMsg);
                mStringMessage = errorMsg;
                myHandler.sendEmptyMessage(0);
            }
        });

        // Token comes from stored preferences and the device id from the launching intent's
        // "DEVICEID" extra. The request is issued last, once both callbacks are registered.
        String strToken = mSharedPreferencesManager.getToken();
        String strDeviceid = getIntent().getStringExtra("DEVICEID");
        mNetWorkOperate.getOfflineList(strToken, strDeviceid);
    }

    /**
     * 功能：处理离线列表请求结果。
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops results that arrive after the activity is finishing or destroyed, so no dialog
            // is shown on a dead window.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Dismisses only while the fragment is attached, so a later message does not dismiss
            // it a second time.
            if (mLoadingDialogFragmentV4.isAdded()) {
                mLoadingDialogFragmentV4.dismiss();
            }
            switch (msg.what) {
                case 0:
                    showFailDialog(mStringMessage);
                    break;
                case 1:
                    mAdapterOfflineDataList.addAll((List<AdapterOfflineData>) msg.obj);
                    mOfflineAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 功能：请求失败提示框。
     */
    private void showFailDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // The dialog cannot be cancelled; its only button finishes the activity.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }
}
