/*
 * Registers an account in two network steps: first it requests a verification code for the entered
 * phone, then it posts the account, password, phone and code. NetWorkOperate reports results
 * through listeners set in setEvent. Each listener only stores data and posts a Message whose arg1
 * selects the outcome in RegisterActivityHandler: 0 for any network failure, 1 for a code sent, 2
 * for a completed registration. The handler drives the UI: a failure dialog with buttons
 * re-enabled, a 60-second countdown on the code button, or saving the token and offering equipment
 * binding.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanRegisterAccount;
import com.mitavik.cookie.project_login.network.JsonBeanVerificationCode;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
    //组件相关
    private RegisterActivityHandler handler;
    private NetWorkOperate mNetWorkOperate;
    //视图相关
    private EditText mEditTextAccount;
    private EditText mEditTextPassword;
    private EditText mEditTextPhone;
    private EditText mEditTextVerifyCode;
    private Button mButtonGetVerifyCode;
    private Button mButtonRegist;
    //数据相关
    private String strMessage="输入错误";
    private String strVerificationCode;
    private String strToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initialize must run before setEvent, because the listeners are attached to the views and
        // the NetWorkOperate instance that initialize creates.
        initialize();
        setEvent();
    }

    private void initialize(){
        //初始化控件
        mEditTextAccount=findViewById(R.id.et_registeractivity_account);
        mEditTextPassword=findViewById(R.id.et_registeractivity_password);
        mEditTextPhone=findViewById(R.id.et_registeractivity_phone);
        mEditTextVerifyCode=findViewById(R.id.et_resetpasswordverifyactivity_verify);
        mButtonGetVerifyCode=findViewById(R.id.tv_resetpasswordverifyactivity_verify_get);
        mButtonRegist=findViewById(R.id.btn_registeractivity_regist);
        //初始化组件
        mNetWorkOperate=new NetWorkOperate();
        handler = new RegisterActivityHandler();
        //设置标题
        setTitle(R.string.register);
        //设置返回键可用
        setBackVisibility(true);
    }

    private void setEvent(){
        /**
         *获取验证码按钮的点击*/
        mButtonGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先获取输入框的内容
                String strPhone=mEditTextPhone.getText().toString();
                // Clicks are ignored while the button shows countdown text or the phone field is
                // empty. The button stays disabled until the countdown ends or a network failure
                // re-enables it.
                if(mButtonGetVerifyCode.getText().equals(getString(R.string.get_verify_code))&&!strPhone.equals("")){
                    //发起获取验证码请求
                    mNetWorkOperate.getVerificationCodeRegister(mEditTextPhone.getText().toString());
                    //设置按钮不可用
                    mButtonGetVerifyCode.setEnabled(false);
                }
            }
        });
        /**
         * 注册按钮的点击*/
        mButtonRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strAccount=mEditTextAccount.getText().toString();
                String strPassword=mEditTextPassword.getText().toString();
                String strPhone=mEditTextPhone.getText().toString();
                String strVerify=mEditTextVerifyCode.getText().toString();
                // Any empty field shows the failure dialog without contacting the server.
                if(strAccount.equals("")||strPassword.equals("")||strPhone.equals("")||strVerify.equals("")){
                    showFailDialog();
                }else{
                    //将密码进行格式检查
                    Pattern pattern = Pattern.compile("^[A-Za-z0-9]{6,32}$");
                    Matcher matcher = pattern.matcher(strPassword);
                    if(matcher.matches()){
                        // Disabled to block duplicate submissions; handler case 0 or case 2 turns
                        // it back on.
                        mButtonRegist.setEnabled(false);
                        mNetWorkOperate.postRegisterAccount(strAccount,strPassword,strPhone,strVerify);
                    }else{
                        showFailDialog();
                    }
                }
            }
        });
        //获取验证码完成的监听事件
        mNetWorkOperate.setOnGetVerificationCodeCompleteListener(new NetWorkOperate.OnGetVerificationCodeCompleteListener() {
            @Override
            public void onGetVerificationCodeCompleteListener(JsonBeanVerificationCode jsonBeanVerificationCode) {
                strVerificationCode =jsonBeanVerificationCode.getVcode();
                //生成message，标记位message.arg1=1
                //1时表示获取正确，可以进行倒计时处理
                Message message=new Message();
                message.arg1=1;
                // The handler does the UI work; this listener only records data.
                handler.sendMessage(message);
            }
        });
        //注册完成的监听事件
        mNetWorkOperate.setOnPostRegisterAccountCompleteListener(new NetWorkOperate.OnPostRegisterAccountCompleteListener() {
            @Override
            public void onPostRegisterAccountCompleteListener(JsonBeanRegisterAccount jsonBeanRegisterAccount) {
                //记录Token
                strToken =jsonBeanRegisterAccount.getAccess_token();
                Message message=new Message();
                message.arg1=2;
                handler.sendMessage(message);
            }
        });
        //数据传输失败的监听事件
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            // One failure listener serves both the code request and the registration, so the
            // handler re-enables both buttons whichever request failed.
            @Override
            public void onNetworkFailureListener(String errorMessage) {
                //错误信息作为对话框标题
                strMessage=errorMessage;
                //生成message，标记位netWorkMessage.arg1=0
                //0时表示请求失败的错误处理
                Message netWorkMessage=new Message();
                netWorkMessage.arg1=0;
                handler.sendMessage(netWorkMessage);
            }
        });
    }

    /**
     * 显示注册成功的对话框
     * **/
    private void showSuccessDialog(){
        // Not cancelable, so the user must choose between going back and opening
        // BindingEquipmentActivity; both choices finish this activity.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.success_register);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.back_to_home, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(R.string.binding_equipment, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(RegisterActivity.this,BindingEquipmentActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 显示注册失败的对话框*/
    private void showFailDialog(){
        // The title is whatever strMessage holds at the moment of the call; the single button only
        // dismisses the dialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(strMessage);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * 验证码60s倒计时*/
    private void countDown(){
        // Counts 60 down to 0 linearly over 60000 ms, so the label changes about once a second,
        // for example "45S重新发送" about 15 seconds in.
        mButtonGetVerifyCode.setTextColor(getResources().getColor(R.color.color_text_hint));
        ValueAnimator animator = ValueAnimator.ofInt(60, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(60000L);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                mButtonGetVerifyCode.setText(currentValue + "S重新发送");
                // Reaching 0 restores the original label, which is the text the click handler
                // checks, and re-enables the button for another request.
                if (currentValue == 0) {
                    mButtonGetVerifyCode.setTextColor(getResources().getColor(R.color.color_button));
                    mButtonGetVerifyCode.setText(R.string.get_verify_code);
                    mButtonGetVerifyCode.setEnabled(true);
                }
            }
        });
    }

    //内部类
    private class RegisterActivityHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity is finishing or destroyed are dropped, so no
            // dialog or view update targets a closed screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // arg1 is the outcome code set by the network listeners in setEvent.
            switch(msg.arg1){
                case 0:
                    //请求失败的错误处理
                    showFailDialog();
                    //启用获取验证码按钮
                    mButtonGetVerifyCode.setEnabled(true);
                    //启用注册按钮
                    mButtonRegist.setEnabled(true);
                    break;
                case 1:
                    //获取正确，可以进行倒计时处理
                    countDown();
                    Log.e("Tag_RA","开始倒计时");
                    break;
                // The token saved in this case is the one the registration listener stored just
                // before it posted this message.
                case 2:
                    //注册完成，准备跳转页面
                    //启用注册按钮
                    mButtonRegist.setEnabled(true);
                    //保存Token
                    mSharedPreferencesManager.saveToken(strToken);
                    //显示注册成功的对话框
                    showSuccessDialog();
                    break;
                default:
                    Log.e("Tag","测试.default");
                    break;
            }
        }
    }
}
