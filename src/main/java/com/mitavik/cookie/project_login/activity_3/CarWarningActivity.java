/*
 * Lists the alarm records of one device, named by the DEVICEID extra, and lets the user open a map
 * for a chosen record. initialize reads the map choice and token from shared preferences and
 * builds the list and adapter; setEventListener registers the click, pull-to-refresh and network
 * callbacks and then sends the first request. Each reply is turned into rows away from the shown
 * list and posted to CarWarningActivityHandler, which stops the refresh spinner and replaces the
 * list contents, or shows a dialog with strMessage on failure. A row click opens one of two map
 * screens, chosen by the stored map setting, and passes the row's autoid.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.CarWarningAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterCarWarningData;
import com.mitavik.cookie.project_login.gaodemap.MapWarningGaodeActivity;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceAlarmInformation;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

public class CarWarningActivity extends BaseActivity {
    private ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String strToken;
    private String deviceid;
    private NetWorkOperate mNetWorkOperate;//网络操作类
    /**
     * The initial "1" is replaced in initialize by the stored setting.
     */
    private String strUseingMap = "1";
    private String strMessage;
    private CarWarningActivityHandler handler;

    /**
     * Backing list shared by reference with the adapter; only the handler changes it, so click
     * positions index the rows that are shown.
     */
    private List<AdapterCarWarningData> mList;//ListView相关
    private CarWarningAdapter adapter;

    /**
     * 重写onCreate方法
     * _______________________________________________________________________
     * 1.设置布局文件
     * 2.设置对象初始化
     * 3.设置事件监听
     * _______________________________________________________________________
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_warning);
        initialize();
        setEventListener();
    }

    /*初始化*/
    private void initialize() {
        mListView = findViewById(R.id.lv_carwarning);
        mSwipeRefreshLayout = findViewById(R.id.srl_carwarning);
        mSwipeRefreshLayout.setColorSchemeColors(0xff56a4f6);

        strUseingMap = mSharedPreferencesManager.getUseringMap();

        strToken = mSharedPreferencesManager.getToken();
        mNetWorkOperate = new NetWorkOperate();

        // Null when the extra is missing; both request sites check for that.
        deviceid = getIntent().getStringExtra("DEVICEID");
        Log.e("Tag", "报警信息byid，deviceid-->" + deviceid);

        handler = new CarWarningActivityHandler();

        mList = new ArrayList<>();
        adapter = new CarWarningAdapter(this, mList);
        mListView.setAdapter(adapter);

        setTitle(R.string.warning_information);
        setBackVisibility(true);
    }

    private void setEventListener() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Compared exactly: only "1" picks MapWarningActivity, while "2", "" or any other
                // value picks the Gaode map screen.
                if (strUseingMap.equals("1")) {
                    intent.setClass(CarWarningActivity.this, MapWarningActivity.class);
                } else {  //使用高德地图
                    intent.setClass(CarWarningActivity.this, MapWarningGaodeActivity.class);
                }

                // position indexes mList, the same list the adapter shows, and only the autoid
                // travels to the map screen.
                intent.putExtra("AUTOID", mList.get(position).getAutoid());

                startActivity(intent);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is posted on the handler after 1000 ms instead of being sent at
                // once; the spinner keeps showing until a reply or failure message reaches the
                // handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceid != null) {
                            mNetWorkOperate.getDeviceAlarmInformationListByDeviceId(deviceid, strToken);
                        }
                    }
                }, 1000);
            }
        });

        mNetWorkOperate.setOnDeviceAlarmInformationListener(new NetWorkOperate.OnDeviceAlarmInformationCompleteListener() {
            @Override
            public void onDeviceAlarmInformationListener(JsonBeanDeviceAlarmInformation device) {
                // The rows travel in obj and replace the list on the main thread, so a refresh
                // replaces rows instead of adding duplicates.
                List<AdapterCarWarningData> rows = new ArrayList<>();
                // An empty data list produces an empty rows list, which still clears the shown
                // list.
                List<JsonBeanDeviceAlarmInformation.DataBean> beanList = device.getData();
                for (JsonBeanDeviceAlarmInformation.DataBean dataBean : beanList) {
                /*补充信息*/
                    String deviceid = dataBean.getDeviceid();
                    // Each row keeps the alarm memo, the time and the autoid.
                    AdapterCarWarningData data = new AdapterCarWarningData(
                            dataBean.getAlarmmemo(),
                            dataBean.getRtime(), dataBean.getAutoid());
                    rows.add(data);// 加入到list中
                }
                /*刷新ListView相关*/
                Message message = new Message();
                message.arg1 = 1;
                message.obj = rows;
                handler.sendMessage(message);

            }
        });
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                // Stored before the message is sent so the handler reads this text.
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 0;
                handler.sendMessage(msg);

            }
        });

        // Sent once the listeners are set. Without DEVICEID, no request is sent, either here or
        // on refresh, and the list stays empty.
        if (deviceid != null) {
            mNetWorkOperate.getDeviceAlarmInformationListByDeviceId(deviceid, strToken);
        }
    }


    private void showLoginFailDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // Back and outside taps cannot close it; the ensure button does.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    private class CarWarningActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After finish or destroy the message is dropped, spinner update included.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            //停止刷新
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            if (msg.arg1 == 1) {
                // clear then addAll replaces the rows: a refresh that returns 3 alarms after 5
                // were shown leaves exactly 3.
                mList.clear();
                mList.addAll((List<AdapterCarWarningData>) msg.obj);
                adapter.notifyDataSetChanged();
            } else {
                // Every arg1 other than 1 lands here; in this file only the failure listener sends
                // another value, 0.
                showLoginFailDialog(strMessage);
            }


        }
    }
}
