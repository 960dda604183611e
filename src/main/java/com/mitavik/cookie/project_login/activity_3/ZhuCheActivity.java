/*
 * Lets the user switch the parking-position function of one device on or off and sends the choice
 * as a control command. init reads the command id, token and device id from the launching Intent
 * and creates the network object and handler, and setEventListener then wires the views and
 * network callbacks, so init must run first. The radio buttons set strCommandText, and Ensure
 * opens a confirmation dialog that posts the command. The network callbacks wrap each outcome in a
 * Message whose arg1 is 1, 2 or 3, and BackHandler turns it into the matching result dialog on the
 * thread that created it.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/**
 * 开启关闭驻车定位功能界面
 */

public class ZhuCheActivity extends BaseActivity {

    /**
     * Radio pair whose checked state decides the command text; checking one fires its listener and
     * overwrites strCommandText.
     */
    private RadioButton mRadioButtonOn;
    private RadioButton mRadioButtonOff;
    private Button mButtonEnsure;
    private Button mButtonCancle;

    /**
     * Filled from Intent extras in init and passed unchanged to postContralCommand; a missing
     * extra makes getStringExtra return null, and that null is what gets sent.
     */
    private String strCommandId;
    private String strToken;
    private String strDeviceId;

    private NetWorkOperate mNetWorkOperate;
    /**
     * Shared between the failure callback, which writes it, and BackHandler, which reads it for
     * arg1 3, so it must be set before the message is sent.
     */
    private String strMessage;

    /**
     * Created in init during onCreate, so the no-argument Handler binds to the main thread's
     * Looper and its dialogs run on the UI thread.
     */
    private BackHandler handler;

    /**
     * Starts as "3", the value the On button sets, so pressing Ensure without touching either
     * radio sends the On value; strType is fixed at "2" and goes with every command.
     */
    private String strCommandText = "3";
    private String strType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_che);
        // init must come before setEventListener because the listeners are attached to the views
        // and to mNetWorkOperate, which init creates.
        init();
        setEventListener();
    }

    private void init(){
        setBackVisibility(true);
        setTitle("开启关闭驻车定位功能");

        mRadioButtonOn = (RadioButton)findViewById(R.id.rb_setting_zheche_on);
        mRadioButtonOff = (RadioButton)findViewById(R.id.rb_setting_zheche_off);

        mButtonEnsure = (Button)findViewById(R.id.btn_zheche_ensure);
        mButtonCancle = (Button)findViewById(R.id.btn_zheche_cancle);

        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();

        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");
    }

    private void setEventListener(){
        mRadioButtonOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts; the button being unchecked also fires, with
                // isChecked false, and is ignored so it cannot overwrite the value.
                if(isChecked){
                    strCommandText = "3";
                }
            }
        });

        mRadioButtonOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    strCommandText = "2";
                }
            }
        });

        // Ensure does not send directly; the send happens only from the confirmation dialog's
        // positive button.
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIsSendDialog();
            }
        });

        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Maps the server reply to arg1: a ret of "0" gives 1, the sent dialog; any other ret, for
        // example "1", gives 2, the failed dialog.
        mNetWorkOperate.setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand object) {
                Message message = new Message();
                if(object.getRet().equals("0")){
                    message.arg1 = 1;
                }else{
                    message.arg1 = 2;
                }
                handler.sendMessage(message);
            }
        });

        // Stores the error text first and only then sends arg1 3, so the handler finds the message
        // already in place.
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
     * Dispatches result messages: arg1 1 means sent, 2 means the server refused, and any other
     * value (only 3 is produced here) shows strMessage.
     */
    private class BackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result can arrive after the user has left the screen, and showing an AlertDialog
            // on a finishing or destroyed activity's window can throw, so such messages are
            // dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if(msg.arg1 == 1){
                showContralSendedDialog();
            }else if(msg.arg1 == 2){
                showContralNotSendedDialog();
            }else{
                showLoginFailDialog(strMessage);
            }

        }
    }

    /**
     * Not cancelable, so the user must press OK, which closes this screen.
     */
    private void showContralSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ZhuCheActivity.this);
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
     * Same flow as the success dialog: a refused command also ends with finish.
     */
    private void showContralNotSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ZhuCheActivity.this);
        builder.setMessage("指令发送失败");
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
     * The positive button reads the fields when it is clicked, so the most recently checked radio
     * decides the command text. This dialog is left cancelable, and cancelling sends nothing.
     */
    private void showIsSendDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ZhuCheActivity.this);
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mNetWorkOperate.postContralCommand(strToken,strDeviceId,strCommandId,strCommandText,strType);
                return;
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.create().show();
    }

    /**
     * Unlike the result dialogs, OK only dismisses, so the screen stays open and the user can
     * press Ensure again.
     */
    private void showLoginFailDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(ZhuCheActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        builder.create().show();
    }

}
