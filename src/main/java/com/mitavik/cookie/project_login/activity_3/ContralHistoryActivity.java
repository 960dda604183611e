/*
 * Shows the command history of one device, whose id comes from the DEVICEID extra, and lets the
 * user cancel a command from that list. A shared network helper loads the history when the screen
 * opens and on each swipe-to-refresh. Its callbacks either build an adapter or store an error
 * text, then post a Message. The handler applies that Message on the thread that created it: arg1
 * 1 shows the list and any other value shows a dialog. A cancel request from the adapter turns on
 * the refresh spinner and, when the server accepts it, reloads the history through the same path.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.ContralHistoryAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterContralHistoryData;
import com.mitavik.cookie.project_login.network.JsonBeanCancleCommand;
import com.mitavik.cookie.project_login.network.JsonBeanContralHistory;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

public class ContralHistoryActivity extends BaseActivity implements ContralHistoryAdapter.OnCancleCommandListener{

    /**
     * strMessage is written by a network callback just before it posts arg1 2, and the handler
     * reads it to fill the error dialog.
     */
    private String strDeviceid,strToken,strMessage;
    private NetWorkOperate mNetWorkOperate;
    /**
     * Rebuilt on each history load, and set on the ListView only inside the handler.
     */
    private ContralHistoryAdapter adapter;
    private ListView mListView;
    private ContralHistoryActivityHandler handler;//异步方法
    private List<AdapterContralHistoryData> mList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sent unchanged as the last argument of every cancel request.
     */
    private String strType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contral_history);

        initialize();
        setEventListener();
    }

    private void initialize(){
        mListView = (ListView)findViewById(R.id.lv_contralhistory);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.srl_contralhistory);

        mSwipeRefreshLayout.setColorSchemeColors(0xff56A4F6);
        mNetWorkOperate = new NetWorkOperate();
        Intent intent = getIntent();
        strDeviceid = intent.getStringExtra("DEVICEID");
        // Created in onCreate, so its messages are handled on the thread that runs the activity's
        // lifecycle.
        handler = new ContralHistoryActivityHandler();

        strToken = mSharedPreferencesManager.getToken();

        mList = new ArrayList<>();


        // A swipe only starts a new load; the handler turns the spinner off when that load
        // succeeds or fails.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNetWorkOperate.getContralHistory(strDeviceid,strToken);
            }
        });


        setBackVisibility(true);
        setTitle(R.string.contral_history);
    }

    private void setEventListener(){

        mNetWorkOperate.setOnGetContralHistoryCompleteListener(new NetWorkOperate.OnGetContralHistoryCompleteListener() {
            @Override
            public void onGetContralHistoryCompleteListener(JsonBeanContralHistory data) {
                // A new list, so a refresh or a post-cancel reload replaces the list instead of
                // appending to it, and the list on screen is not changed off the main thread.
                mList = new ArrayList<>();
                for (JsonBeanContralHistory.DataBean dataBean :data.getData()){
                    int mState;
                    String strState;
                    String mState_String =dataBean.getProcessstate();

                    // Maps processstate to a display state: "1" becomes 0, "2" becomes 1, "0"
                    // becomes 2, and any other text becomes -1.
                    switch (mState_String){
                        case "0":
                            mState = 2;
                            break;
                        case "1":
                            mState = 0;
                            break;
                        case "2":
                            mState = 1;
                            break;
                        default:
                            mState = -1;
                            break;
                    }

                    //emState:0：已执行   1：已撤销  2：未执行
                    switch (mState){
                        case 0:
                            strState = "已执行";
                            break;
                        case 1:
                            strState = "已撤销";
                            break;
                        default:
                            strState = "未执行";
                            break;
                    }

                    mList.add(new AdapterContralHistoryData(
                            dataBean.getCommandname(),
                            dataBean.getCommanddesc(),
                            dataBean.getCreatetime(),
                            dataBean.getSendTime(),
                            dataBean.getBackTime(),
                            dataBean.getUsername(),
                            strState,
                            dataBean.getProcessstate(),
                            dataBean.getAutoid()
                    ));
                }

                // The adapter is only built here; attaching it to the ListView waits for the
                // handler.
                adapter = new ContralHistoryAdapter(ContralHistoryActivity.this,mList);
                Message message = new Message();
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnPostCancleCommandCompleteListener(new NetWorkOperate.OnPostCancleCommandCompleteListener() {
            @Override
            public void onPostCancleCommandCompleteListener(JsonBeanCancleCommand data) {
                // The list is reloaded only when ret is "0"; any other ret sends a failure message
                // to the handler.
                if (data.getRet().equals("0")){
                    // Success shows as the reloaded list, whose message 1 also turns off the
                    // spinner started in onCancleCommandListener.
                    mNetWorkOperate.getContralHistory(strDeviceid,strToken);
                }else {
                    strMessage = "撤销失败";
                    Message message = new Message();
                    message.arg1 = 2;
                    handler.sendMessage(message);
                }
            }
        });

        // One failure listener serves both the history load and the cancel request, since both run
        // through the same helper.
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMessage) {
                strMessage = errorMessage;
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        });
        // The first load starts only after every listener is set, so its answer always finds them.
        mNetWorkOperate.getContralHistory(strDeviceid,strToken);
    }

    @Override
    public void onCancleCommandListener(String cancleCommandId){
        mSwipeRefreshLayout.setRefreshing(true);
        mNetWorkOperate.postCancleCommand(strToken,cancleCommandId,strType);
    }

    /**
     * Shows the given text in a dialog that can't be cancelled and whose button only dismisses it;
     * every error on this screen uses it.
     */
    private void showLoginFailDialog(String message){
        AlertDialog.Builder builder  = new AlertDialog.Builder(ContralHistoryActivity.this) ;
        builder.setMessage(message);


        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private class ContralHistoryActivityHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity starts closing are dropped, so no view or
            // dialog is touched on a closing window.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Cleared for both outcomes, so a failed load or cancel does not leave the spinner
            // running.
            if (mSwipeRefreshLayout.isRefreshing()){
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (msg.arg1 == 1){
                mListView.setAdapter(adapter);
            }else {
                showLoginFailDialog(strMessage);
            }
        }
    }
}
