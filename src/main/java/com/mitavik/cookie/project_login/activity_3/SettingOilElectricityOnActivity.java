/*
 * Confirms and then posts one control command for the device named by the launching intent's
 * DEVICEID, with its COMMANDID and TOKEN. Pressing Ensure sets an empty command text and asks for
 * confirmation. The positive answer calls NetWorkOperate.postContralCommand with type "2". Reply
 * and failure callbacks pack their outcome into Message.arg1 (1 sent, 2 rejected, 3 network
 * failure) for BackHandler, which opens the matching dialog. After a sent or rejected result,
 * pressing the dialog's button closes the screen.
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
 * 设置恢复油电设置
 *
 */
public class SettingOilElectricityOnActivity extends BaseActivity {
    /**
     * 确定按钮
     */
    private Button mButtonEnsure;
    /**
     * 取消按钮
     */
    private Button mButtonCancle;
    /**
     * The intent values are copied here once in initialize; strType stays "2" for every post.
     */
    private String strCommandId, strToken, strDeviceId, strType = "2";
    private NetWorkOperate mNetWorkOperate;
    /**
     * Bound to the main thread's Looper because it is constructed during onCreate, so result
     * dialogs are built on that thread.
     */
    private BackHandler handler;
    /**
     * Failure text kept between the failure listener and the handler's arg1 == 3 branch.
     */
    private String strMessage;
    /**
     * Only ever assigned "", in the Ensure click handler.
     */
    private String strCommandText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_oil_electricity_on);
        initialize();
        // Listeners reference fields filled by initialize, which is why setEvent comes second.
        setEvent();
    }

    private void initialize() {
        mButtonEnsure = (Button) findViewById(R.id.btn_oilelectricitysetting_on_ensure);
        mButtonCancle = (Button) findViewById(R.id.btn_oilelectricitysetting_on_cancle);
        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();

        Intent mIntent = getIntent();
        strCommandId = mIntent.getStringExtra("COMMANDID");
        strToken = mIntent.getStringExtra("TOKEN");
        strDeviceId = mIntent.getStringExtra("DEVICEID");

        setBackVisibility(true);
        setTitle("设置恢复油电");
    }

    private void setEvent() {
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared before the confirmation dialog so the later post always sends an empty
                // command text.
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
                        Message m = new Message();
                        // ret "0" means the command was accepted (code 1); any other ret gives
                        // code 2.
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
                // Must be set before sendMessage, because BackHandler takes the text from this
                // field.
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
            // Guards against replies that arrive after the screen is closing or gone, when a
            // dialog can no longer be shown.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 1) {
                showContralSendedDialog();
            } else if (msg.arg1 == 2) {
                showContralNotSendedDialog();
            } else {
                // Reached for any code other than 1 and 2; only the failure listener sends 3.
                showLoginFailDialog(strMessage);
            }
        }
    }

    private void showContralSendedDialog() {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(SettingOilElectricityOnActivity.this);
        mAlertDialog.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        // The dialog cannot be dismissed with back or an outside tap, so pressing the button and
        // finishing is the only path.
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
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(SettingOilElectricityOnActivity.this);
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
        AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingOilElectricityOnActivity.this);
        mDialog.setMessage("是否发送该指令？");
        mDialog.setPositiveButton(R.string.ensure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One post per confirmation; nothing blocks a second confirmed send.
                        mNetWorkOperate.postContralCommand(strToken, strDeviceId, strCommandId,
                                strCommandText, strType);
                    }
                });
        mDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    // Declining leaves everything as it was, and no request is made.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog mAlertDialog = mDialog.create();
        mAlertDialog.show();
    }

    private void showLoginFailDialog(String loginPrompt) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(SettingOilElectricityOnActivity.this);
        mDialog.setMessage(loginPrompt);
        // Dismissing this dialog keeps the activity open, unlike the sent and not-sent dialogs.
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
