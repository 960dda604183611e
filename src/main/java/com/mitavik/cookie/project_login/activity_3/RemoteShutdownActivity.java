/*
 * Sends a remote shutdown command for one device after the user confirms, then reports the outcome
 * in a dialog. Token, command id and device id come from the launching intent. The confirm button
 * opens a yes/no dialog whose positive button posts the command through NetWorkOperate. The
 * network listeners turn the outcome into a Message whose arg1 is 1, 2 or 3, and BackHandler picks
 * the matching dialog from that code.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/**
 * 远程关机
 */
public class RemoteShutdownActivity extends BaseActivity {
    private Button mButtonEnsure;//确定
    private Button mButtonCanlce;//取消



    /**
     * Command payload; it is reset to an empty string on each confirm click and sent as is.
     */
    private String strCommandText;

    private NetWorkOperate mNetWorkOperate;
    /**
     * Built in initialize on the UI thread, so handleMessage runs on that thread's looper, where
     * dialogs may be shown.
     */
    private BackHandler handler;

    private String strToken;//令牌
    private String strCommandId;//指令码
    private String strDeviceId;//设备id
    /**
     * A fixed value sent as the last argument of the command post from this screen.
     */
    private String strType = "2";

    /**
     * Text of the last network failure; the failure listener writes it before sending its message,
     * so BackHandler reads the current text.
     */
    private String strMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_shutdown);
        initialize();
        setEvent();
    }
    private void initialize(){
        mButtonEnsure = (Button) findViewById(R.id.btn_remoteshutdown_ensure);
        mButtonCanlce = (Button) findViewById(R.id.btn_remoteshutdown_cancle);

        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();

        // Extras are read once here. A missing one stays null and is passed on to
        // postContralCommand unchanged.
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");


        setBackVisibility(true);
        setTitle(R.string.remote_shutdown);
    }
    private void setEvent(){
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strCommandText = "";
                showIsSendDialog();
            }
        });
        mButtonCanlce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNetWorkOperate.setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand bean) {
                Message msg = new Message();
                if (bean.getRet().equals("0") ){
                    msg.arg1 = 1;
                }else {
                    msg.arg1 = 2;
                }
                handler.sendMessage(msg);
            }
        });
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        });
    }
    /**
     * Turns each result code into one dialog. Any arg1 other than 1 or 2 shows the stored failure
     * text; the listeners here send only 3 for that case.
     */
    private class BackHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the result if it arrives after the user has left the screen, since an
            // AlertDialog needs a live activity window.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1== 1){
                showContralSendedDialog();
            }else if(msg.arg1 == 2){
                showContralNotSendedDialog();
            }
            else {
                showLoginFailDialog(strMessage);
            }
        }
    }
    /**
     * Cannot be dismissed by back or outside touch, so the user must press OK, which also closes
     * the screen.
     */
    private void showContralSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void showContralNotSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("指令发送失败");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * The command goes out only from the positive button. The negative button and a back press
     * just dismiss, and the user can confirm again.
     */
    private void showIsSendDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mNetWorkOperate.postContralCommand(strToken,strDeviceId,strCommandId,strCommandText,strType);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Unlike the sent and not-sent dialogs, this one leaves the activity open, so the user can
     * retry after a network failure.
     */
    private void showLoginFailDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog dialog  = builder.create();
        dialog.show();

    }

}
