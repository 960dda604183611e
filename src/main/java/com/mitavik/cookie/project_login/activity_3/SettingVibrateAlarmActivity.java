/*
 * Sends a vibration alarm on/off control command for one device after the user picks a state and
 * confirms, then reports the result in a dialog. Two radio buttons write the command text:
 * choosing "on" stores "0", choosing "off" stores "1", and "1" is also the starting value.
 * initialize must run before setEventListener, since it finds the views and creates the
 * NetWorkOperate the listeners attach to. The confirm dialog posts the token, device id and
 * command id from the launching intent together with the chosen text and type "2". The network
 * callbacks only post a Message with a result code in arg1 (1 accepted, 2 rejected, 3 network
 * failure), and BackHandler shows the dialog for that code.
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

public class SettingVibrateAlarmActivity extends BaseActivity{
    private RadioButton mRadioButtonOn;
    private RadioButton mRadioButtonOff;
    private Button mButtonEnsure;
    private Button mButtonCancle;

    private String strCommandId;
    /**
     * Starts as "1", the same value the off button writes, so if no radio button change fires
     * before confirming, "1" is sent.
     */
    private String strCommandText = "1";
    private String strToken;
    /**
     * Command type passed as the last argument of every command sent from this screen.
     */
    private String strType = "2";
    /**
     * Set by the network failure callback and read by BackHandler when it shows the failure
     * dialog.
     */
    private String strMessage;

    private String strDeviceId;

    private NetWorkOperate mNetWorkOperate;
    private BackHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_vibrate_alarm);
        initialize();
        setEventListener();
    }

    private void initialize()
    {
        setBackVisibility(true);
        setTitle("设置震动报警（布防撤防）");
        mRadioButtonOn = (RadioButton) findViewById(R.id.rb_setting_vibratealarm_on);
        mRadioButtonOff = (RadioButton)findViewById(R.id.rb_setting_vibratealarm_off);
        mButtonEnsure = (Button)findViewById(R.id.btn_vibratealarm_ensure);
        mButtonCancle = (Button)findViewById(R.id.btn_vibratealarm_cancle);
        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");
    }

    private void setEventListener()
    {
        mRadioButtonOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A radio button also calls this listener when it becomes unchecked; the isChecked
                // test ignores that call, so only the button being selected writes the value.
                if(isChecked)
                {
                    strCommandText = "0";
                }
            }
        });

        mRadioButtonOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    strCommandText = "1";
                }
            }
        });

        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command text is not reset here, so the send uses whichever radio button was
                // last selected.
                showIsSendDialog();
            }
        });

        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消按钮后直接关闭当前页面
                finish();
            }
        });

        mNetWorkOperate.setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand obj) {
                // "0" is the only ret treated as success; every other ret becomes arg1 2 and the
                // "send failed" dialog.
                if(obj.getRet().equals("0"))
                {
                    //0为指令发送成功
                    Message message = new Message();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }else
                {
                    Message message = new Message();
                    message.arg1 = 2;
                    handler.sendMessage(message);
                }
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                //通讯失败返回失败的原因
                strMessage = message;
                Message message1 = new Message();
                message1.arg1 = 3;
                handler.sendMessage(message1);
            }
        });
    }

    /**
     * 指令已发送窗口*/
    private void showContralSendedDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingVibrateAlarmActivity.this);
        builder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        // Not cancelable, so the only way out is the button, which closes the screen after a
        // result.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭本窗口
                SettingVibrateAlarmActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * 指令发送失败*/
    private void showContralNotSendedDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingVibrateAlarmActivity.this);
        builder.setMessage("指令发送失败");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭本窗口
                SettingVibrateAlarmActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**判断是否执行指令窗口*/
    private void showIsSendDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingVibrateAlarmActivity.this);
        builder.setMessage("是否发送该指令？");
        // The positive button sends with the field values as they are at click time, including the
        // current radio choice.
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mNetWorkOperate.postContralCommand(strToken,strDeviceId,strCommandId,strCommandText,strType);
            }
        });
        // Cancelling only closes the dialog; the screen stays open with the current selection.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //什么都不做
            }
        });
        builder.create().show();
    }

    /**
     * Shows the network failure reason and, unlike the two result dialogs, keeps the screen open
     * so the command can be sent again.
     */
    private void showLoginFailDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingVibrateAlarmActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //什么都不做
            }
        });
        builder.create().show();
    }

    /**
     * Turns the result code each network callback posts into the matching dialog.
     */
    private class BackHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the dialog once the activity is finishing or destroyed, since showing one on a
            // dead window can throw.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Codes other than 1 and 2 all fall through to the failure dialog with the stored
            // strMessage.
            if(msg.arg1 == 1)
                showContralSendedDialog();
            else if(msg.arg1 == 2)
                showContralNotSendedDialog();
            else
                showLoginFailDialog(strMessage);
        }
    }
}
