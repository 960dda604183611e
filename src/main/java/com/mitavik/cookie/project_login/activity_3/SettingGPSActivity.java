/*
 * Lets the user pick one of two radio choices and send it as a control command for one device,
 * using the command id, token and device id passed in the launching intent. Checking a radio
 * button only records the command text. The Ensure button opens a confirmation dialog, and its
 * positive button calls NetWorkOperate.postContralCommand. The network listeners turn the outcome
 * into a Message whose arg1 is 1, 2 or 3 and hand it to BackHandler, which picks the result
 * dialog. The failure listener writes strMessage before it sends its message, so the handler reads
 * the text afterwards.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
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
 * 设置GPS模块工作模式
 *
 *
 */
public class SettingGPSActivity extends BaseActivity {
    /**
     * 打开
     */
    private RadioButton mRadioButtonOn;
    /**
     * 关闭
     */
    private RadioButton mRadioButtonOff;
    /**
     * 确定
     */
    private Button btnEnsure;
    /**
     * 取消
     */
    private Button btnCancel;
    /**
     * 网络访问
     */
    private NetWorkOperate mNetWorkOperate;
    /**
     * 访问mHandler
     */
    private BackHandler mHandler;
    /**
     * Read once from the intent extras COMMANDID, TOKEN and DEVICEID in initialize and passed
     * unchanged with every post; an absent extra stays null.
     */
    private String mToken, mDeviceId, mCommandId;
    /**
     * Failure text from the network failure listener, shown by the arg1 == 3 branch of
     * BackHandler.
     */
    private String strMessage;
    /**
     * Command type sent with each post, fixed at "2" in this class.
     */
    private final String mType = "2";
    /**
     * 指令内容
     */
    private String mCommandText = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize looks up views, and initialize must run before
        // setEvent, which attaches listeners to those views and to mNetWorkOperate.
        setContentView(R.layout.activity_setting_gps);
        initialize();
        setEvent();
    }

    private void initialize() {
        setBackVisibility(true);
        setTitle(R.string.setting_workmode);

        mRadioButtonOn = (RadioButton) findViewById(R.id.rb_gps_on);
        mRadioButtonOff = (RadioButton) findViewById(R.id.rb_gps_off);

        btnEnsure = (Button) findViewById(R.id.btn_ensure);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        mNetWorkOperate = new NetWorkOperate();
        // The no-argument Handler binds to the Looper of the thread running onCreate, the main
        // thread, so handleMessage and the dialogs it opens run there.
        mHandler = new BackHandler();

        Intent mIntent = getIntent();
        mCommandId = mIntent.getStringExtra("COMMANDID");
        mToken = mIntent.getStringExtra("TOKEN");
        mDeviceId = mIntent.getStringExtra("DEVICEID");
    }

    private void setEvent() {
        // Only the checked transition writes mCommandText, so an uncheck event changes nothing.
        // The field starts at "2", the value the Off button writes, so confirming without touching
        // either button sends "2".
        mRadioButtonOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    mCommandText = "3";
                }
            }
        });

        mRadioButtonOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    mCommandText = "2";
                }
            }
        });

        // Ensure does not send directly. mCommandText is read only when the confirmation dialog's
        // positive button is pressed, so a choice changed before that point is what gets sent.
        btnEnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showIsSendDialog();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Maps the server reply to a handler code: ret "0" becomes arg1 1 (sent dialog), and any
        // other ret becomes 2 (not-sent dialog).
        mNetWorkOperate
                .setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {

                    @Override
                    public void onPostCommanCompleteListener(JsonBeanPostCommand pbean) {
                        Message msg = new Message();
                        if (pbean.getRet().equals("0")) {
                            msg.arg1 = 1;
                        } else {
                            msg.arg1 = 2;
                        }
                        mHandler.sendMessage(msg);
                    }

                });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {

            @Override
            public void onNetworkFailureListener(String message) {
                // This must happen before sendMessage, because BackHandler reads the field, not
                // the Message, when arg1 is 3.
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 3;
                mHandler.sendMessage(msg);
            }
        });
    }

    private class BackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the user has left the screen; returning here keeps a dialog
            // from being built for an activity that is finishing or destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 1) {
                showContralSendedDialog();
            } else if (msg.arg1 == 2) {
                showContralNotSendedDialog();
            } else {
                // Any arg1 other than 1 or 2 lands here, and in this class that is only the
                // failure code 3.
                showLoginFailDialog(strMessage);
            }
        }
    }

    private void showIsSendDialog() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingGPSActivity.this);
        mDialog.setMessage("是否发送该指令？");
        mDialog.setPositiveButton(R.string.ensure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each confirmation posts once, so pressing Ensure again and confirming
                        // posts a second command.
                        mNetWorkOperate.postContralCommand(mToken, mDeviceId,
                                mCommandId, mCommandText, mType);
                    }
                });
        mDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    // The negative button only closes the dialog; nothing is posted.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog mAlertDialog = mDialog.create();
        mAlertDialog.show();
    }

    private void showContralSendedDialog() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingGPSActivity.this);
        mDialog.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        // Not cancelable, so the user has to press the button, which ends the activity after a
        // successful send.
        mDialog.setCancelable(false);
        mDialog.setPositiveButton(R.string.ensure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        AlertDialog mAlertDialog = mDialog.create();
        mAlertDialog.show();
    }

    private void showContralNotSendedDialog() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingGPSActivity.this);
        mDialog.setMessage("指令发送失败");
        mDialog.setCancelable(false);
        mDialog.setPositiveButton(R.string.ensure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        AlertDialog mAlertDialog = mDialog.create();
        mAlertDialog.show();
    }

    /**
     * Unlike the other two result dialogs, this button only dismisses the dialog and leaves the
     * activity open for another attempt.
     */
    private void showLoginFailDialog(String loginPrompt) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingGPSActivity.this);
        mDialog.setMessage(loginPrompt);
        mDialog.setCancelable(false);
        mDialog.setPositiveButton(R.string.ensure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog mAlertDialog = mDialog.create();
        mAlertDialog.show();
    }

}
