/*
 * Account screen: shows the stored username and lets the user open password reset or phone
 * binding, unbind QQ or WeChat, or switch account. setEvent registers the network callbacks and
 * then requests the account's binding list. Its qq and wx flags decide whether the QQ and WeChat
 * unbind rows are shown. Confirming an unbind posts strType. A "0" result clears the task and
 * returns to LoginActivity, and any other result shows its message. Network callbacks store their
 * data in fields and send an arg1 code to MyInformationHandler: 1 is unbind failure, 2 is network
 * failure, 3 is list loaded.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_1.BindPhoneNumberActivity;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;
import com.mitavik.cookie.project_login.activity_1.ResetPasswordVerifyActivity;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanTreePartList;
import com.mitavik.cookie.project_login.network.JsonBeanUnbindTreePart;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/**
 * java：我的信息界面
 */
public class MyInformationActivity extends BaseActivity {
    private TextView mTextViewName, mTextViewMotifyPassword, mTextViewUnbindQQ, mTextViewUnbindWechat, mTextViewPhone;
    private Button mButtonSwitchAccount;
    private RelativeLayout mRelativeLayoutQQ, mRelativeLayoutWechat, mRelativeLayoutPhone;
    /**
     * strType defaults to "1" and is overwritten by each unbind tap before the dialog opens.
     * strInfomation is shared by both failure paths.
     */
    private String strToken, strInfomation, strType = "1", strShowQQ, strShowWechat;
    private NetWorkOperate mNetWorkOperate;
    private MyInformationHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        initialize();
        setEvent();
    }

    private void initialize() {
        mTextViewName = (TextView) findViewById(R.id.tv_myinformation_name);
        mTextViewMotifyPassword = (TextView) findViewById(R.id.tv_myinformation_motifypasswordtitle);
        mTextViewUnbindQQ = (TextView) findViewById(R.id.tv_myinformation_unbindtitle_qq);
        mTextViewUnbindWechat = (TextView) findViewById(R.id.tv_myinformation_unbindtitle_wechat);
        mTextViewPhone = (TextView) findViewById(R.id.tv_myinformation_unbindtitle_phone);
        mButtonSwitchAccount = (Button) findViewById(R.id.btn_myinformation_swtchaccount);
        mRelativeLayoutQQ = (RelativeLayout) findViewById(R.id.rl_1);
        mRelativeLayoutWechat = (RelativeLayout) findViewById(R.id.rl_2);
        mRelativeLayoutPhone = (RelativeLayout) findViewById(R.id.rl_3);
        mNetWorkOperate = new NetWorkOperate();
        // Created on the main thread in onCreate, so handleMessage runs there and may touch views.
        handler = new MyInformationHandler();

        mTextViewName.setText(mSharedPreferencesManager.getUsername());
        strToken = mSharedPreferencesManager.getToken();

        setBackVisibility(true);
        setTitle(R.string.my_information);
    }

    private void setEvent() {
        mTextViewMotifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentResetPasswordVerify = new Intent(MyInformationActivity.this, ResetPasswordVerifyActivity.class);
                // Reads the token fresh from preferences and passes it under the key "TOKEN",
                // while phone binding below passes the cached strToken under "token".
                intentResetPasswordVerify.putExtra("TOKEN", mSharedPreferencesManager.getToken());
                startActivity(intentResetPasswordVerify);
            }
        });

        mTextViewUnbindQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" selects QQ here and "2" selects WeChat below; postUnBindTreePart receives
                // the value at confirm time.
                strType = "1";
                showUnbindDialog();
            }
        });

        mTextViewUnbindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strType = "2";
                showUnbindDialog();
            }
        });

        mTextViewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentBindPhoneNumber = new Intent(MyInformationActivity.this, BindPhoneNumberActivity.class);
                intentBindPhoneNumber.putExtra("token", strToken);
                startActivity(intentBindPhoneNumber);
            }
        });

        mButtonSwitchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInformationActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to this
                // account's screens after switching.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        mNetWorkOperate.setOnPostUnBindTreePartCompletelistener(new NetWorkOperate.OnPostUnBindTreePartCompleteListener() {
            @Override
            public void onPostUnBindTreePartCompleteListener(JsonBeanUnbindTreePart data) {
                // Only ret "0" counts as success. A null ret throws NullPointerException before
                // either branch runs.
                if (data.getRet().equals("0")) {//跳转到登录界面
                    Intent intent = new Intent(MyInformationActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // The failure text goes in a field because the Message carries only arg1.
                    strInfomation = data.getMsg();
                    Message message = new Message();
                    message.arg1 = 1;
                    handler.sendMessage(message);
                }
            }
        });

        mNetWorkOperate.setOnGetTreePartListCompleteListener(new NetWorkOperate.OnGetTreePartListCompleteListener() {
            @Override
            public void onGetTreePartListCompleteListener(JsonBeanTreePartList data) {
                // These flags are read in handler case 3: "1" hides the matching unbind row.
                strShowQQ = data.getQq();
                strShowWechat = data.getWx();
                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String failure) {
                strInfomation = failure;
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        });
        // Sent after every listener above is registered, so the reply finds them in place.
        mNetWorkOperate.getTreePartList(strToken);
    }

    //提示框
    private void showLoginFailDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyInformationActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        // The only button dismisses the alert; setCancelable(false) means Back does not.
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    //显示解绑提示框
    private void showUnbindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyInformationActivity.this);
        builder.setTitle(R.string.prompt);
        // The warning matches the success path, which sends the user back to LoginActivity.
        builder.setMessage("解绑后需要重新登录，您确定要解绑吗？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses whichever strType the last unbind tap set.
                mNetWorkOperate.postUnBindTreePart(strToken, strType);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private class MyInformationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the screen is closing would try to show a dialog or
            // change views on a dead window, so it is ignored.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.arg1) {
                // Codes 1 and 2 show the same alert; they differ only in which callback stored
                // strInfomation.
                case 1:
                    showLoginFailDialog(strInfomation);
                    break;
                case 2:
                    showLoginFailDialog(strInfomation);
                    break;
                case 3:
                    // Exactly "1" hides the row and any other value shows it. A null value throws
                    // NullPointerException.
                    if (strShowQQ.equals("1")) {
                        mRelativeLayoutQQ.setVisibility(View.GONE);
                    } else {
                        mRelativeLayoutQQ.setVisibility(View.VISIBLE);
                    }
                    if (strShowWechat.equals("1")) {
                        mRelativeLayoutWechat.setVisibility(View.GONE);
                    } else {
                        mRelativeLayoutWechat.setVisibility(View.VISIBLE);
                    }
                    if (strShowWechat.equals("1")) {
                        mRelativeLayoutWechat.setVisibility(View.GONE);
                    } else {
                        mRelativeLayoutWechat.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
