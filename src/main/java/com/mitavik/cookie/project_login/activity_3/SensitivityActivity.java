/*
 * Lets the user pick a vibration sensitivity level from 1 to 9 and sends it to one device as a
 * control command. Each of the nine radio buttons writes its level into strCommandText when it
 * becomes checked. The confirm button opens a yes/no dialog whose positive button posts that value
 * through NetWorkOperate, together with the token, command id and device id from the launching
 * intent. The network listeners send BackHandler a Message whose arg1 is 1 (server accepted), 2
 * (server refused) or 3 (network failure), and BackHandler shows the matching dialog.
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
 * 灵敏度
 */
public class SensitivityActivity extends BaseActivity {
    /**
     * Radio buttons for levels 1 to 9 in order; button N stores the string "N" as the command
     * value.
     */
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    private RadioButton mRadioButton4;
    private RadioButton mRadioButton5;
    private RadioButton mRadioButton6;
    private RadioButton mRadioButton7;
    private RadioButton mRadioButton8;
    private RadioButton mRadioButton9;
    private Button mButtonEnsure;//确定
    private Button mButtonCancle;//取消

    /**
     * Level sent when no radio button has reported a check since the screen opened; it starts at
     * "5".
     */
    private String strCommandText = "5";
    private NetWorkOperate mNetWorkOperate;
    /**
     * Built in init on the UI thread, so handleMessage runs on that thread's looper, where dialogs
     * may be shown.
     */
    private BackHandler handler ;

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
        setContentView(R.layout.activity_sensitivity);
        init();
        setEventListener();
    }
    private void init(){

        setBackVisibility(true);
        setTitle("震动灵敏度设置");
        mRadioButton1 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_2);
        mRadioButton3 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_3);
        mRadioButton4 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_4);
        mRadioButton5 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_5);
        mRadioButton6 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_6);
        mRadioButton7 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_7);
        mRadioButton8 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_8);
        mRadioButton9 = (RadioButton) findViewById(R.id.rb_setting_sensitivity_9);

        mButtonEnsure = (Button) findViewById(R.id.btn_sensitivity_ensure);
        mButtonCancle = (Button) findViewById(R.id.btn_sensitivity_cancle);

        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();

        // Extras are read once. A missing one stays null and is passed on to postContralCommand
        // unchanged.
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");
    }
    /**
     * All nine radio listeners follow one rule: only the button becoming checked writes, and
     * uncheck events are ignored. Example: the user taps 3 and then 7. Tapping 3 sets "3", and
     * tapping 7 sets "7". If the buttons share a group, 3 also reports false, which changes
     * nothing, so "7" is sent.
     */
    private void setEventListener(){
        mRadioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "1";
                }
            }
        });
        mRadioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "2";
                }
            }
        });
        mRadioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "3";
                }
            }
        });
        mRadioButton4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "4";
                }
            }
        });
        mRadioButton5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "5";
                }
            }
        });
        mRadioButton6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "6";
                }
            }
        });
        mRadioButton7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "7";
                }
            }
        });
        mRadioButton8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "8";
                }
            }
        });
        mRadioButton9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    strCommandText = "9";
                }
            }
        });
        // The value read at send time is whatever strCommandText holds when the user presses the
        // dialog's positive button, not when this button is clicked.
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
     * Dispatches on arg1. The value 1 shows the sent dialog and 2 the not-sent dialog. Anything
     * else falls to the failure dialog with strMessage, which is only ever set by the failure
     * listener.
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
            }else {
                showLoginFailDialog(strMessage);
            }
        }
    }
    /**
     * Cannot be dismissed by back or outside touch. Pressing OK closes the screen, which ends the
     * flow after a successful send.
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
    /**
     * Also not cancelable, and it closes the screen on OK, so a refused command is not retried
     * from here.
     */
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
     * just dismiss, and the chosen level stays selected for another try.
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
     * Shows the network failure text and leaves the activity open, so the user can confirm again
     * with the same level.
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
