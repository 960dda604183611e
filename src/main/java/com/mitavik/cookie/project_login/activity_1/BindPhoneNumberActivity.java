/*
 * Screen where the user binds a phone number to the account: they type a number, ask for an SMS
 * code, then submit the number, the code and the stored token through NetWorkOperate. The click
 * handlers check only for empty fields, showing a failure dialog themselves and otherwise starting
 * a request. The network callbacks write their text into the shared strMessage field and post a
 * message to BindPhoneNumberHandler. The handler's arg1 picks the failure or success dialog, both
 * titled with strMessage, and the success dialog closes the screen when confirmed.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanBindingPhone;
import com.mitavik.cookie.project_login.network.JsonBeanVerificationCode;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/**
 * 绑定手机界面Activity
 */
public class BindPhoneNumberActivity extends BaseActivity {

    private EditText        mEditTextPhoneNumber;    //手机号码输入框
    private EditText        mEditTextVerifyCode;    //验证码输入框
    private Button          mButtonGetVerifyCode;    //获取验证码按钮
    private Button          mButtonBind;            //确定绑定按钮

    private String          strToken;                //保存的token值
    private String          strPhone;                //手机号码
    private String          strVerificationCode;    //验证码

    private NetWorkOperate mNetWorkOperate;//网络请求管理

    /**
     * The title of whichever dialog is shown next; every path that shows a dialog overwrites it
     * first, so this starting text is never shown.
     */
    private String strMessage="输入错误";//提示信息

    private BindPhoneNumberHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phonenumber);

        // Views and mNetWorkOperate must exist before setEventListener registers listeners on
        // them.
        initialize();
        setEventListener();
    }

    private void initialize(){
        setBackVisibility(true);
        setTitle("绑定手机号");
        //获取token
        Intent intent=getIntent();
        strToken=intent.getStringExtra("token");

        mEditTextPhoneNumber=findViewById(R.id.et_activity_bindphonenumber_phone);
        mEditTextVerifyCode=findViewById(R.id.et_activity_bindphonenumber_verify);
        mButtonGetVerifyCode=findViewById(R.id.btn_activity_bindphonenumber_verify_get);
        mButtonBind=findViewById(R.id.btn_activity_bindphonenumber_bind);
        //获取baseActivity中的token
        strToken=mSharedPreferencesManager.getToken();

        // The handler is built during onCreate, so the no-argument Handler uses the main thread's
        // looper, where dialogs may be shown.
        handler=new BindPhoneNumberHandler();
        mNetWorkOperate =new NetWorkOperate();
    }

    private void setEventListener(){
        //获取按钮被点击
        mButtonGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strPhone=mEditTextPhoneNumber.getText().toString();
                if (strPhone.equals("")){
                    //手机号为空
                    strMessage="手机号为空";
                    showFailDialog();
                }else{
                    //发送验证码
                    mNetWorkOperate.getVerificationCodeBindingPhone(strPhone);
                }
            }
        });

        //绑定按钮被点击
        mButtonBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                strVerificationCode=mEditTextVerifyCode.getText().toString();
                strPhone=mEditTextPhoneNumber.getText().toString();

                // The code is checked before the phone, so with both fields empty the dialog says
                // the verification code is empty.
                if (strVerificationCode.equals("")){
                    //验证码为空
                    strMessage="验证码为空";
                    showFailDialog();
                }else if (strPhone.equals("")){
                    //手机号为空
                    strMessage="手机号为空";
                    showFailDialog();
                } else{
                    //提交绑定
                    mNetWorkOperate.postBindingPhone(strToken,strPhone,strVerificationCode);
                }
            }
        });



        //验证码已发送，由用户按短信填写
        mNetWorkOperate.setOnGetVerificationCodeCompleteListener(new NetWorkOperate.OnGetVerificationCodeCompleteListener() {
            // A successful code request gets no response on screen; the user waits for the SMS and
            // types the code.
            @Override
            public void onGetVerificationCodeCompleteListener(JsonBeanVerificationCode jsonBeanVerificationCode) {
            }
        });

        //发送请求后的回调
        mNetWorkOperate.setOnPostBindingPhoneCompleteListener(new NetWorkOperate.OnPostBindingPhoneCompleteListener() {
            @Override
            public void onPostBindingPhoneCompleteListener(JsonBeanBindingPhone jsonBeanBindingPhone) {
                // strMessage must be set before the message is sent, because the handler reads it
                // only when it builds the dialog.
                strMessage=jsonBeanBindingPhone.getMsg();
                Message message=new Message();
                // arg1 is 1 for every completed response, whatever its msg says, so the server's
                // text always shows in the success dialog.
                message.arg1=1;
                handler.sendMessage(message);
            }
        });


        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                strMessage=message;
                Message message1=new Message();
                // arg1 0 sends the network error text to the failure dialog.
                message1.arg1=0;
                handler.sendMessage(message1);
            }
        });


    }//end setEventListener


    //显示失败弹窗
    private void showFailDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(strMessage);
        // The button has no action of its own; the dialog simply closes and the user can edit the
        // fields and retry.
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
    //显示成功弹窗
    private void showSuccessDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(strMessage);
        // Back and outside touches cannot dismiss it, so the screen can only be left through the
        // confirm button, which finishes the activity.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }


    //handler message为1时表示绑定请求完成，0时表示网络请求失败
    private class BindPhoneNumberHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the user has left; showing a dialog over a finishing or
            // destroyed activity would fail, so they are dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.arg1){
                case 0:
                    showFailDialog();
                    break;
                case 1:
                    showSuccessDialog();
                    break;
                // Any other arg1 value is only logged and nothing is shown.
                default:
                    Log.e("Tag","default");
            }
        }
    }

}//end bindPhoneNumberActivity
