/*
 * Sends one work-mode command for a device chosen on a three-option screen, then reports whether
 * the server accepted it. The radio buttons write the mode code into strCommandText, and the
 * confirm button opens a yes/no dialog whose positive button posts the command through
 * NetWorkOperate, along with the token, device id and command id taken from the launching intent.
 * The two NetWorkOperate listeners turn the outcome into a Message whose arg1 is a small code, and
 * BackHandler maps that code to a result dialog. initialize must run before setEventListener,
 * because the listeners are attached to the views and the NetWorkOperate instance that initialize
 * creates.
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

public class SettingWorkModeType1Activity extends BaseActivity{

    private Button mButtonEnsure,mButtonCancle;
    private RadioButton mRadioButtonBoot,mRadioButtonContinuous,mRadioButtonOnCar;
    /**
     * strCommandId, strToken and strDeviceId come from intent extras and are passed to the post
     * call unchanged. strMessage is written by the network-failure listener and read by
     * BackHandler when it shows the error dialog.
     */
    private String strCommandId,strToken,strDeviceId,strMessage;
    private NetWorkOperate mNetWorkOperate;
    /**
     * Created in initialize on the UI thread, so every result dialog is built there, wherever the
     * NetWorkOperate callbacks run.
     */
    private BackHandler handler;
    //指令内容
    private String strCommandText = "1";
    //操作类型
    private String strType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_work_mode_type1);
        initialize();
        setEventListener();
    }

    private void initialize() {
        setTitle(R.string.setting_workmode);
        setBackVisibility(true);
        //button
        mButtonEnsure = (Button) findViewById(R.id.btn_settingworkmode_type1_ensure);
        mButtonCancle = (Button) findViewById(R.id.btn_settingworkmode_type1_cancle);
        //radiobutton
        mRadioButtonBoot = (RadioButton) findViewById(R.id.rb_settingworkmode_type1_booting);
        mRadioButtonContinuous = (RadioButton) findViewById(R.id.rb_settingworkmode_type1_continuous);
        mRadioButtonOnCar = (RadioButton) findViewById(R.id.rb_settingworkmode_type1_car);

        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();
        //initial data
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");
    }

    private void setEventListener() {
        // Each listener acts only on b == true, so the false event fired when the previously
        // checked button is cleared cannot overwrite the new code. If no button is toggled,
        // strCommandText keeps its initial "1", the same code the boot option sets.
        mRadioButtonBoot.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) strCommandText = "1";
            }
        });
        mRadioButtonContinuous.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) strCommandText = "2";
            }
        });
        mRadioButtonOnCar.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) strCommandText = "3";
            }
        });

        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The command is not sent here; it is sent only after the user confirms in
                // showIsSendDialog.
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
                Message message = new Message();
                // A ret of "0" counts as accepted and becomes code 1; any other ret becomes code
                // 2.
                if (jsonBeanPostCommand.getRet().equals("0")){
                    //指令发送成功
                    message.arg1 = 1;
                }else {
                    //指令发送失败
                    message.arg1 = 2;
                }
                // Handing the code to the handler moves dialog creation onto the thread the
                // handler was created on.
                handler.sendMessage(message);
            }
        });
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String s) {
                // strMessage is stored before the message is sent, so the handler reads the text
                // that belongs to this failure.
                strMessage = s;
                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so its only way out is the positive button, which closes the
     * activity.
     */
    private void showContralSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingWorkModeType1Activity.this);
        builder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    private void showContralNotSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingWorkModeType1Activity.this);
        builder.setMessage("指令发送失败");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Unlike the result dialogs, this one can be cancelled. Its negative button does nothing, so
     * cancelling just dismisses it and nothing is sent.
     */
    private void showIsSendDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingWorkModeType1Activity.this);
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // strCommandText is read when the button is clicked, so whichever radio button was
                // checked last decides the mode.
                mNetWorkOperate.postContralCommand(strToken,strDeviceId,strCommandId,strCommandText,strType);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private class BackHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Showing an AlertDialog from a finishing or destroyed activity can throw, so late
            // results are dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 1){
                showContralSendedDialog();
            }else  if (msg.arg1 == 2){
                showContralNotSendedDialog();
            }else {
                // Every other code lands here, in practice 3 from the network-failure listener.
                showLoginFailDialog(strMessage);
            }
        }
    }
    /**
     * The positive button does not call finish, so the user stays on the screen and can send
     * again.
     */
    private void showLoginFailDialog(String Message) {
        AlertDialog.Builder builder=new AlertDialog.Builder(SettingWorkModeType1Activity.this);
        builder.setMessage(Message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

}
