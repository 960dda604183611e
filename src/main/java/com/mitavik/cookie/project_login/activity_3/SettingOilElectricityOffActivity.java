/*
 * Sends one control command for a device after the user confirms, using the command id, token and
 * device id from the launching intent. The Ensure button clears the command text and opens a
 * confirmation dialog. Confirming calls NetWorkOperate.postContralCommand with type "2". The
 * network listeners encode the result in Message.arg1 as 1, 2 or 3 and pass it to BackHandler,
 * which shows the sent, not-sent or error dialog. The sent and not-sent dialogs end the activity
 * when their button is pressed.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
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
 * 设置断油断电设置
 *
 */
public class SettingOilElectricityOffActivity extends BaseActivity {
    /**
     * 确定按钮
     */
    private Button mButtonEnsure;
    /**
     * 取消按钮
     */
    private Button mButtonCancle;
    /**
     * The three ids come from the intent extras COMMANDID, TOKEN and DEVICEID and are passed
     * unchanged with each post; strType is fixed at "2".
     */
    private String strCommandId, strToken, strDeviceId, strType = "2";
    private NetWorkOperate mNetWorkOperate;
    /**
     * Created in initialize on the thread running onCreate, so handleMessage and its dialogs run
     * on the main thread.
     */
    private BackHandler handler;
    /**
     * Written by the failure listener and read by BackHandler when arg1 is 3.
     */
    private String strMessage;
    /**
     * Assigned only in the Ensure click handler, where it is set to the empty string.
     */
    private String strCommandText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_oil_electricity_off);
        initialize();
        // setEvent uses the buttons and mNetWorkOperate, so it must run after initialize.
        setEvent();
    }

    private void initialize() {
        mButtonEnsure = (Button) findViewById(R.id.btn_oilelectricitysetting_off_ensure);
        mButtonCancle = (Button) findViewById(R.id.btn_oilelectricitysetting_off_cancle);
        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();

        Intent mIntent = getIntent();
        strCommandId = mIntent.getStringExtra("COMMANDID");
        strToken = mIntent.getStringExtra("TOKEN");
        strDeviceId = mIntent.getStringExtra("DEVICEID");

        setBackVisibility(true);
        setTitle("设置断油断电");
    }

    private void setEvent() {
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before the dialog opens, so every confirmed post from this screen carries ""
                // as its command text.
                strCommandText = "";
                showIsSendDialog();
            }
        });

        mButtonCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNetWorkOperate
                .setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {

                    @Override
                    public void onPostCommanCompleteListener(JsonBeanPostCommand pbean) {
                        // A ret of "0" maps to 1 (sent), and every other ret maps to 2 (not sent).
                        Message m = new Message();
                        if (pbean.getRet().equals("0")) {
                            m.arg1 = 1;
                        } else {
                            m.arg1 = 2;
                        }
                        handler.sendMessage(m);
                    }
                });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {

            @Override
            public void onNetworkFailureListener(String message) {
                // Stored before the message is sent, because the handler reads this field rather
                // than the Message.
                strMessage = message;
                Message m = new Message();
                m.arg1 = 3;
                handler.sendMessage(m);
            }
        });
    }

    private class BackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Late replies are dropped here so no dialog is shown for an activity that is
            // finishing or destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 1) {
                showContralSendedDialog();
            } else if (msg.arg1 == 2) {
                showContralNotSendedDialog();
            } else {
                // Any code other than 1 or 2 ends here, and in this class that is only 3, the
                // network failure.
                showLoginFailDialog(strMessage);
            }
        }
    }

    private void showContralSendedDialog() {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(SettingOilElectricityOffActivity.this);
        mAlertDialog.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        // Not cancelable, so the button is the only way out, and it finishes the activity.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        AlertDialog mDialog2 = mAlertDialog.create();
        mDialog2.show();
    }

    private void showContralNotSendedDialog() {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(SettingOilElectricityOffActivity.this);
        mAlertDialog.setMessage("指令发送失败");
        mAlertDialog.setCancelable(false);
        mAlertDialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        AlertDialog mDialog2 = mAlertDialog.create();
        mDialog2.show();
    }

    private void showIsSendDialog() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingOilElectricityOffActivity.this);
        mDialog.setMessage("是否发送该指令？");
        mDialog.setPositiveButton(R.string.ensure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each confirmation posts once; confirming again sends another command.
                        mNetWorkOperate.postContralCommand(strToken, strDeviceId, strCommandId,
                                strCommandText, strType);
                    }
                });
        mDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    // Cancel only closes the dialog, and nothing is posted.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog mAlertDialog = mDialog.create();
        mAlertDialog.show();
    }

    private void showLoginFailDialog(String loginPrompt) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingOilElectricityOffActivity.this);
        mDialog.setMessage(loginPrompt);
        // Its button only dismisses the dialog, leaving the screen open so Ensure can be tried
        // again.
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
