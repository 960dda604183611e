/*
 * Shows a paged list of device alarms: page 1 is loaded on open, the next page is loaded when the
 * list is scrolled to its end, and page 1 is loaded again on pull-to-refresh. Every request goes
 * through one NetWorkOperate. Its success listener turns the reply into rows and its failure
 * listener keeps the error text, and each then posts a Message to the handler. The handler changes
 * mList, page and the footer text on the main thread. It appends rows after a page load, replaces
 * them after a refresh, and shows a dialog on failure. Tapping a row opens a map screen with that
 * row's AUTOID.
 */
package com.mitavik.cookie.project_login.activity_2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.SDKInitializer;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_3.MapWarningActivity;
import com.mitavik.cookie.project_login.adapter.WarningInformationAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterInformationData;
import com.mitavik.cookie.project_login.gaodemap.MapWarningGaodeActivity;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceAlarmInformation;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

public class WarningInformationActivity extends BaseActivity {
    private TextView textViewMore;
    private ListView mListViewWarningInformation;
    private NetWorkOperate mNetWorkOperate;
    private List<AdapterInformationData> mList;
    private List<JsonBeanDeviceAlarmInformation.DataBean> dataBeanList;
    /**
     * Created in initialize, which runs in onCreate on the main thread, so its messages are
     * handled there. arg1 1 carries the rows in obj, and arg1 2 marks a failure whose text is in
     * strMessage.
     */
    private WarningInformationActivityHandler handler;
    private WarningInformationAdapter adapter;
    private View viewFoot;
    private String mStringToken;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by the failure listener just before it posts its arg1 2 message, and read when that
     * message is handled.
     */
    private String strMessage;
    /**
     * Read from preferences in initialize. The value "1" opens MapWarningActivity on a row tap,
     * and any other value opens MapWarningGaodeActivity.
     */
    private String strUseingMap="1";
    /**
     * False while a scroll-triggered page request is pending, so repeated onScroll calls at the
     * bottom post only one request. The handler sets it back to true after success or failure.
     */
    private boolean moreable=true;
    /**
     * Next page to ask for on scroll. onCreate asks for page 1 itself, and the first successful
     * reply moves this to 2.
     */
    private int page=1;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_warning_information);
    // Initializes the map SDK with the application context before any row can open a map screen.
    SDKInitializer.initialize(getApplicationContext());
    initialize();
    setEvent();
    // Asked for only now that setEvent has attached the listeners, so a quick reply is not lost.
    mNetWorkOperate.getDeviceAlarmInformationList(mStringToken,1);
}



@Override
protected void onPause() {
    super.onPause();
    if (handler!=null){
        // Drops a page request still waiting out its 100 ms delay.
        handler.removeCallbacks(mRunnable);
    }
}

private void initialize() {
    mStringToken=mSharedPreferencesManager.getToken();
    strUseingMap=mSharedPreferencesManager.getUseringMap();
    mListViewWarningInformation = (ListView) findViewById(R.id.lv_warninginformationactivity);
    mSwipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.srl_warninginformatinactivity);
    mSwipeRefreshLayout.setColorSchemeColors(0xff56a4f6);
    handler = new WarningInformationActivityHandler();
    mNetWorkOperate = new NetWorkOperate();
    mList = new ArrayList<>();

    viewFoot=LayoutInflater.from(this).inflate(R.layout.view_footer,null);
    // The footer sits after every row and is not selectable, so clickable positions 0 to n-1 are
    // exactly the indexes of mList.
    mListViewWarningInformation.addFooterView(viewFoot,null,false);
    textViewMore= (TextView) viewFoot.findViewById(R.id.tv_viewfooter);
    // The adapter shares mList, so rows added or cleared there appear only after
    // notifyDataSetChanged.
    adapter = new WarningInformationAdapter(this, mList);
    mListViewWarningInformation.setAdapter(adapter);

    setTitle(R.string.warning_information);
    setBackVisibility(true);

    setRightButtonVisibility(true);
    setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
        @Override
        public void onTitleBarRightButtonClickListener() {
            Intent intent=new Intent(WarningInformationActivity.this,WarningInformationSettingActivity.class);
            startActivity(intent);
        }
    });
}


private void setEvent() {
    mListViewWarningInformation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent=new Intent();
            Log.e("Tag","strUseingMap-->"+strUseingMap);
            if (strUseingMap.equals("1")){
                intent.setClass(WarningInformationActivity.this,MapWarningActivity.class);
            }else {
                intent.setClass(WarningInformationActivity.this,MapWarningGaodeActivity.class);
            }

            // Position is used directly as an mList index; this holds only because no header is
            // added and the footer cannot be clicked.
            intent.putExtra("AUTOID",mList.get(position).getAutoId());
            startActivity(intent);
        }
    });

    mListViewWarningInformation.setOnScrollListener(new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes the footer. For example, 10 rows plus the footer gives 11,
            // and with 6 visible starting at 5, 5+6=11 triggers a load. A list that fits on screen
            // never triggers one.
            if (totalItemCount>visibleItemCount&&moreable){
                if ((firstVisibleItem+visibleItemCount)==totalItemCount){
                    Log.e("Tag","listView.scroll to end");
                    textViewMore.setText("正在加载...");
                    handler.postDelayed(mRunnable,100);
                    moreable=false;
                }
            }

        }
    });
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Page 1 is requested after a one-second delay, and the spinner stays on until the
            // handler gets either reply.
            handler.postDelayed(mRunnablePage1,1000);
        }
    });

    mNetWorkOperate.setOnDeviceAlarmInformationListener(new NetWorkOperate.OnDeviceAlarmInformationCompleteListener() {
        @Override
        public void onDeviceAlarmInformationListener(JsonBeanDeviceAlarmInformation jsonBean) {
            // An empty page adds no rows but is still treated as success, so page still advances.
            // The rows travel in obj, so the list on screen changes only on the main thread.
            List<AdapterInformationData> rows = new ArrayList<>();
            dataBeanList=jsonBean.getData();
            for (JsonBeanDeviceAlarmInformation.DataBean dataBean:dataBeanList){
                rows.add(new AdapterInformationData(
                        dataBean.getVehicleno(),dataBean.getDeviceshortnumber(),dataBean.getAlarmmemo(),dataBean.getRtime(),dataBean.getDeviceid(),dataBean.getAutoid()));
            }
            Message message = new Message();
            message.arg1 = 1;
            message.obj = rows;
            handler.sendMessage(message);
        }
    });
    mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
        @Override
        public void onNetworkFailureListener(String message) {
            strMessage = message;
            Message message1=new Message();
            message1.arg1=2;
            handler.sendMessage(message1);
        }
    });

}

private Runnable mRunnable=new Runnable() {
    @Override
    public void run() {
        mNetWorkOperate.getDeviceAlarmInformationList(mStringToken,page);
    }
};
private Runnable mRunnablePage1=new Runnable() {
    @Override
    public void run() {
        mNetWorkOperate.getDeviceAlarmInformationList(mStringToken,1);
    }
};

private void showLoginFailDialog(String message) {
    AlertDialog.Builder builder=new AlertDialog.Builder(WarningInformationActivity.this);
    builder.setMessage(message);
    builder.setCancelable(false);
    builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    });
    AlertDialog dialog=builder.create();
    dialog.show();
}

private class WarningInformationActivityHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips replies that arrive after the activity is closing, so no view is changed and
            // no dialog is shown on a finished screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Any reply that arrives while the spinner shows counts as the refresh result. A
            // failure stops the spinner but keeps the old rows.
            if (mSwipeRefreshLayout.isRefreshing()){
                // A refresh replaces the list and a page load appends to it.
                if (msg.arg1==1){
                    mList.clear();
                    page=1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (msg.arg1==1){
                // The cast matches the success listener, which always puts a List of
                // AdapterInformationData in obj.
                mList.addAll((List<AdapterInformationData>) msg.obj);
                textViewMore.setText("加载完成");
                moreable=true;
                adapter.notifyDataSetChanged();
                // After a page-1 refresh page was reset to 1, so the next scroll asks for page 2.
                page++;
            }else {
                showLoginFailDialog(strMessage);
                textViewMore.setText("加载完成");
                // A failed page may be asked for again.
                moreable=true;
            }
        }
    }
}
