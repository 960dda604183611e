/*
 * Lets the user choose on or off for a device setting and send that choice as a control command.
 * Two radio buttons set the command text to "1" for on or "0" for off. The confirmation dialog
 * then posts that text with the token, device id and command id from the starting Intent, plus
 * type "2". NetWorkOperate's callbacks reach BackHandler as message codes: 1 when ret is "0", 2
 * for any other ret, and 3 for a network failure. Codes 1 and 2 show a dialog that closes the
 * screen; code 3 shows the failure message and keeps the screen open.
 */
package com.mitavik.cookie.project_login.activity_2;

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
 * 续航设置
 */
public class SettingContinuousActivity extends BaseActivity {

    /**
     * The on and off buttons only write strCommandText; the value is read when the command is
     * sent.
     */
    private RadioButton mRadioButtonOn;
    private RadioButton mRadioButtonOff;
    private Button mButtonEnsure;
    private Button mButtonCancle;

    /**
     * Receives message codes 1 to 3 from the network listeners and shows the matching dialog.
     */
    private BackHandler handler;

    private NetWorkOperate mNetWorkOperate;


    private String strCommandId;
    private String strDeviceId;
    /**
     * Starts at "0", so confirming without touching either button sends off.
     */
    private  String strCommandText="0";
    private String strToken;
    /**
     * Command type sent with every request from this screen.
     */
    private String strType="2";
    /**
     * Set just before message code 3 is sent, so the handler can show the failure message.
     */
    private String strMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_continuous);

        initialize();
        setEvent();
    }

    // 初始化
    private void initialize(){
        mRadioButtonOn=findViewById(R.id.rb_settingcontinuous_on);
        mRadioButtonOff=findViewById(R.id.rb_settingcontinuous_off);
        mButtonEnsure=findViewById(R.id.btn_settingcontinuous_ensure);
        mButtonCancle=findViewById(R.id.btn_settingcontinuous_cancle);

        mNetWorkOperate=new NetWorkOperate();
        // Created during onCreate, so handleMessage runs on that thread.
        handler=new BackHandler();

        // Missing extras leave these fields null, and those nulls are passed on to the request
        // unchanged.
        strCommandId=getIntent().getStringExtra("COMMANDID");
        strToken=getIntent().getStringExtra("TOKEN");
        strDeviceId=getIntent().getStringExtra("DEVICEID");

        setBackVisibility(true);
        setTitle(R.string.setting_continuous_onoff);
    }

    // 响应事件
    private void setEvent(){

        // 开
        mRadioButtonOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a newly checked button writes the value. The unchecked event (b false) is
                // ignored, so the last button checked decides the text.
                if (b){
                    strCommandText="1";
                }
            }
        });
        // 关
        mRadioButtonOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The same rule applies to off: choosing off after on changes "1" back to "0".
                if (b){
                    strCommandText="0";
                }
            }
        });

        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is sent until the user confirms in the dialog.
                showIsSendDialog();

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
            public void onPostCommanCompleteListener(JsonBeanPostCommand jsonBeanPostCommand) {
                Message message=new Message();
                // Only a ret of exactly "0" counts as success; any other value leads to the
                // failure dialog.
                if (jsonBeanPostCommand.getRet().equals("0")){
                    message.arg1=1;
                }else {
                    message.arg1=2;
                }
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                strMessage=message;
                Message message1=new Message();
                message1.arg1=3;
                handler.sendMessage(message1);
            }
        });

    }

    // 指令发送弹框
    private void showContralSendedDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        // Not cancelable, so the button is the only way out, and it also closes the activity.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.create().show();
    }

    // 指令发送失败
    private void showContralNotSendedDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("指令发送失败");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.create().show();
    }

    // 指令发送
    private void showIsSendDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Sends whatever text the radio buttons last set, together with the extras read in
                // initialize.
                mNetWorkOperate.postContralCommand(strToken,strDeviceId,strCommandId,strCommandText,strType);
            }
        });
        // Cancel only dismisses the dialog, and no request is made.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }
    /**
     * Shows a network failure message. Unlike the two result dialogs, its button leaves the
     * activity open for another attempt.
     */
    private void showLoginFailDialog(String strMsg) {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(strMsg);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消对话框
            }
        });
        AlertDialog dialog = builder.create();
        // 显示对话框
        dialog.show();
    }
    private class BackHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity is finishing or destroyed are dropped instead
            // of shown.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1==1){
                showContralSendedDialog();
            } else if (msg.arg1==2){
                showContralNotSendedDialog();
            }
            else {
                // Any code other than 1 or 2, which means code 3 here, shows the stored failure
                // message.
                showLoginFailDialog(strMessage);
            }
        }
    }

}
