/*
 * Runs the first step of resetting a password: the user enters a phone number, asks for a
 * verification code, and submits the code to get a token. Requests go through one NetWorkOperate
 * instance. Its listeners pass results to a Handler as message codes: 1 when a code arrives, 2
 * when a token arrives, 3 on a network failure. Every view update therefore runs on the thread
 * that created the handler. A code from the server is written into the code field, a token opens
 * ResetPasswordActivity and closes this screen, and a failure shows its message in a dialog.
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
import com.mitavik.cookie.project_login.network.JsonBeanVerificationCode;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/**
 * 重置密码手机验证
 */
public class ResetPasswordVerifyActivity extends BaseActivity {

    private NetWorkOperate mNetWorkOperate;
    /**
     * Receives message codes 1 to 3 from the network listeners and turns them into view updates.
     */
    private ResetPasswordVerifyActivityHandler handler;
private EditText mEditTextPhoneNumber;
private EditText mEditTextVerifyCode;
private Button mButtonGetVerifyCode;
private Button mButtonNext;
/**
 * Holds either the code the server sent or the text the user typed; the Next click replaces it
 * with the field's contents before sending.
 */
private  String strVerificationCode;
private String strToken;
/**
 * Used as the fail dialog's title. It keeps this default until a network failure overwrites it, so
 * an empty-code click after a failure shows the last failure message instead.
 */
private String strMessage="输入错误";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_verify);
        // initialize must run before setEvent, because setEvent attaches listeners to the views
        // and to the NetWorkOperate object that initialize creates.
        initialize();
        setEvent();
    }

    // 初始化
    private void initialize(){
        mEditTextPhoneNumber=findViewById(R.id.et_resetpasswordverifyactivity_phone);
        mEditTextVerifyCode=findViewById(R.id.et_resetpasswordverifyactivity_verify);
        mButtonGetVerifyCode=findViewById(R.id.tv_resetpasswordverifyactivity_verify_get);
        mButtonNext=findViewById(R.id.btn_resetpasswordverifyactivity_next);
        mNetWorkOperate=new NetWorkOperate();
        // Built on the thread running onCreate, so handleMessage runs on that same thread.
        handler=new ResetPasswordVerifyActivityHandler();

        setTitle(R.string.reset_password);
        setBackVisibility(true);
    }

    // 响应事件
    private void setEvent(){



        // 获取验证码点击事件
        mButtonGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strPhoneNumber=mEditTextPhoneNumber.getText().toString();
                // Clicks act only when the button shows the plain get-code label and the phone
                // field is not empty. While the countdown rewrites the label, further clicks are
                // ignored.
                if (mButtonGetVerifyCode.getText().equals(getString(R.string.get_verify_code))&&!strPhoneNumber.equals("")){
                    countDown();
                    Log.e("Tag_RA","开始倒计时");
                    mNetWorkOperate.getVerificationCodeForgetPassword(mEditTextPhoneNumber.getText().toString());
                }
            }
        });

        // 下一步事件
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strVerificationCode=mEditTextVerifyCode.getText().toString();
                if (!strVerificationCode.equals("")){
                    // Sends the phone number and the entered code; a token comes back through the
                    // token listener below.
                    mNetWorkOperate.getTokenByVerificationCode(mEditTextPhoneNumber.getText().toString(),strVerificationCode);
                }
                else {
                    showFailDialog();
                }
            }
        });

        mNetWorkOperate.setOnGetVerificationCodeCompleteListener(new NetWorkOperate.OnGetVerificationCodeCompleteListener() {
            @Override
            public void onGetVerificationCodeCompleteListener(JsonBeanVerificationCode jsonBeanVerificationCode) {
                // 接收服务器返回的验证码
               strVerificationCode=jsonBeanVerificationCode.getVcode();

               // 接收成功发送数据
                Message message=new Message();
                message.arg1=1;
                handler.sendMessage(message);
            }
        });
        // 监听token
        mNetWorkOperate.setOnTokenCompleteListener(new NetWorkOperate.OnTokenCompleteListener() {
            @Override
            public void onTokenCompleteListener(String token) {
                // 获取token跳转到重置密码页
                if(token!=null){
                    // A null token sends no message, so the screen stays as it is and only the log
                    // line records the result.
                    strToken=token;
                   Message message=new Message();
                   message.arg1=2;
                   handler.sendMessage(message);
                }
                Log.i("Tag","token received-->"+(token!=null));
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                // Kept in a field so the handler's fail dialog can use it as its title.
                strMessage=message;
                Message message1=new Message();
                message1.arg1=3;
                handler.sendMessage(message1);
            }
        });
    }

    // 获取验证码倒计时
    private void countDown(){
        mButtonGetVerifyCode.setTextColor(getResources().getColor(R.color.color_text_hint));
        // Counts from 60 to 0 linearly over 60000 ms, about one step per second. For example,
        // after 18 s the label reads 42S followed by the resend text.
        ValueAnimator valueAnimator=ValueAnimator.ofInt(60,0);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(60000);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
               int currentValue=(Integer)valueAnimator.getAnimatedValue();
               mButtonGetVerifyCode.setText(currentValue+"S"+"重新发送");
               // At 0 the normal colour and the get-code label come back, which lets the click
               // check above accept a new request.
               if (currentValue==0){
                   mButtonGetVerifyCode.setTextColor(getResources().getColor(R.color.color_button));
                   mButtonGetVerifyCode.setText(R.string.get_verify_code);
               }
            }
        });
    }

    // 失败弹框
    private void showFailDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(ResetPasswordVerifyActivity.this);
        builder.setTitle(strMessage);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    private class ResetPasswordVerifyActivityHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 fills the code field, code 2 moves to the next screen, and any other code
            // shows the fail dialog.
            if (1==msg.arg1){
                // 接收服务器验证码
             mEditTextVerifyCode.setText(strVerificationCode);
            }else if (2==msg.arg1){
                // 跳转到输入新密码
                Intent intent=new Intent(ResetPasswordVerifyActivity.this,ResetPasswordActivity.class);
                // The token is passed under the TOKEN key, and finish removes this screen from the
                // back stack.
                intent.putExtra("TOKEN",strToken);
                startActivity(intent);
                finish();
            }else if (!isFinishing() && !isDestroyed()) {
                showFailDialog();
            }
        }
    }
}
