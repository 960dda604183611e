/*
 * Lets the user enter a delay for one device command, then sends it as the command text after a
 * range check and a confirmation dialog. The command id, token and device id arrive as intent
 * extras. The network helper's callbacks only post a Message: arg1 1 for an accepted command, 2
 * for a rejected one and 3 for a network error. The handler turns each Message into the matching
 * dialog on the thread that created it. The success and rejection dialogs close the screen, while
 * the error dialog leaves it open for another try.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

public class DelayWarningActivity extends BaseActivity {

    private EditText mEditTextDelay;
    private Button mButtonEnsure,mButtonCancle;
    private NetWorkOperate mNetWorkOperate;
    /**
     * strCommandText holds the last text that passed the Ensure button's check, and the confirm
     * dialog sends that value; strType is sent unchanged with every command.
     */
    private String strCommandId,strToken,strCommandText,strDeviceId,strType = "2";
    private BackHandler handler;
    /**
     * Set by the failure callback before it posts arg1 3, and read by the handler.
     */
    private String strMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_warning);

        initialize();
        setEventListener();
    }

    private void initialize(){
        mEditTextDelay = (EditText)findViewById(R.id.et_delaywarning_number);
        mButtonEnsure = (Button)findViewById(R.id.btn_delaywarning_ensure);
        mButtonCancle = (Button)findViewById(R.id.btn_delaywarning_cancle);

        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();

        Intent intent = getIntent();
        strCommandId = intent.getStringExtra("COMMANDID");
        // The token is read from the intent here rather than from saved preferences.
        strToken = intent.getStringExtra("TOKEN");
        strDeviceId = intent.getStringExtra("DEVICEID");

        setBackVisibility(true);
        setTitle("设置有线异常报警延时");
    }

    private void setEventListener(){
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strCommandText = mEditTextDelay.getText().toString();
                // Accepts only 1 to 720 inclusive: "0" and "721" fail, "720" passes, and "abc"
                // parses to -1 and fails. The text itself is what gets sent, so "007" passes as 7
                // but goes out as "007".
                if (strCommandText.equals("") || parseDelay(strCommandText)<1 || parseDelay(strCommandText)>720 ){
                    showLoginFailDialog("输入错误");
                }else {
                    showIsSendDialog();
                }

            }
        });

        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mNetWorkOperate.setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand data) {
                Message message = new Message();
                // Only ret "0" counts as sent; any other ret leads to the rejection dialog.
                if (data.getRet().equals("0")){
                    message.arg1 = 1;

                }else {
                    message.arg1 = 2;
                }
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMessage) {
                strMessage = errorMessage;
                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Returns the entered delay, or -1 when the text is not a valid int, so it fails the range check.
     */
    private int parseDelay(String text){
        try {
            return Integer.valueOf(text).intValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void showIsSendDialog(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(DelayWarningActivity.this) ;
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only after the user confirms; the answer arrives through the listeners set
                // in setEventListener.
                mNetWorkOperate.postContralCommand(strToken,strDeviceId,strCommandId,strCommandText,strType);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void showContralNotSendedDialog(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(DelayWarningActivity.this) ;
        builder.setMessage("指令发送失败");
        // The dialog can't be cancelled, so its button, which finishes the screen, is the only way
        // out.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    private void showContralSendedDialog(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(DelayWarningActivity.this) ;
        builder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Turns arg1 into a dialog: 1 means sent, 2 means rejected, and any other value shows the
     * stored network error text.
     */
    private class BackHandler extends Handler{//异步方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive once the screen is closing, so no dialog opens on it.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 1){
                showContralSendedDialog();
            } else if (msg.arg1 == 2){
                showContralNotSendedDialog();
            }else {
                showLoginFailDialog(strMessage);
            }

        }
    }
    /**
     * Shows the given text with a button that only dismisses it, keeping the screen open; used for
     * both input errors and network errors.
     */
    private void showLoginFailDialog(String message){
        AlertDialog.Builder builder  = new AlertDialog.Builder(DelayWarningActivity.this) ;
        builder.setMessage(message);


        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
}
