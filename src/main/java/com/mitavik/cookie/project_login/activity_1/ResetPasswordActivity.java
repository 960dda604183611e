/*
 * Sets a new password using a token passed in the launching Intent. The confirm button checks the
 * first entry against the 6–32 letters-or-digits rule, requires both entries to match, and only
 * then posts the change. Network results are posted as Messages to ResetPasswordActivityHandler,
 * with arg1 0 for success and 1 for failure. The handler shows either a dialog that sends the user
 * to a fresh login screen or a generic failure dialog.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanChangePassword;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity {
    //组件相关
    private ResetPasswordActivityHandler handler;
    private NetWorkOperate mNetWorkOperate;
    //View相关
    private EditText mEditTextNewPassword_1;
    private EditText mEditTextNewPassword_2;
    private Button mButtonConfirm;
    //数据相关
    private String strToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initialize();
        setEvent();
    }

    private void initialize(){
        //初始化控件
        mEditTextNewPassword_1=findViewById(R.id.et_resetpasswordactivity_password_1);
        mEditTextNewPassword_2=findViewById(R.id.et_resetpasswordactivity_password_2);
        mButtonConfirm=findViewById(R.id.btn_resetpasswordactivity_ensure);
        //初始化组件
        mNetWorkOperate=new NetWorkOperate();
        //获取Token
        strToken =getIntent().getStringExtra("TOKEN");
        handler=new ResetPasswordActivityHandler();
        //设置标题
        setTitle(R.string.reset_password);
        //设置是否显示返回键
        setBackVisibility(true);
    }

    private void setEvent(){
        /**
         * 完成按钮被点击(重置密码完成)*/
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strNewPassword_1=mEditTextNewPassword_1.getText().toString();
                String strNewPassword_2=mEditTextNewPassword_2.getText().toString();
                // Only the first entry is checked against the pattern; the second only has to
                // equal it. For example, "abc" shows the input-error dialog whatever the second
                // field holds, while "abc123" with "abc124" gets the mismatch toast.
                Pattern pattern = Pattern.compile("^[A-Za-z0-9]{6,32}$");
                Matcher matcher = pattern.matcher(strNewPassword_1);
                if(!matcher.matches()) {
                    showFailsDialog("输入错误");
                }else if(strNewPassword_1.equals(strNewPassword_2)){
                    //修改密码
                    mNetWorkOperate.postChangePassword(strToken,strNewPassword_1);
                }else{
                    Toast.makeText(ResetPasswordActivity.this,"两次输入密码不一致，请重新输入！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * 重置密码完成后的接口回调*/
        mNetWorkOperate.setOnPostChangePasswordCompleteListener(new NetWorkOperate.OnPostChangePasswordCompleteListener() {
            @Override
            public void onPostChangePasswordCompleteListener(JsonBeanChangePassword jsonBeanChangePassword) {
                Message message=new Message();
                message.arg1=0;
                handler.sendMessage(message);
            }
        });
        /**
         * 数据传输失败*/
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMessage) {
                // The server's error text is not passed on; the handler always shows the same
                // fixed failure message.
                Message message=new Message();
                message.arg1=1;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 显示重置密码成功的对话框*/
    private void showSuccessDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("密码已重置，将返回登录页面，重新登录。");
        // Not cancelable, so the only way out is the button that restarts at login.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent loginIntent=new Intent(ResetPasswordActivity.this,LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes the existing task's activities, so
                // pressing back from login cannot return here.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 显示失败的对话框
     * @param strMessage 提示信息*/
    private void showFailsDialog(String strMessage){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(strMessage);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
    private class ResetPasswordActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results arriving after the activity is finishing or destroyed are dropped, so no
            // dialog is built for a closed screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // arg1 0 means success; any other value is treated as failure.
            if(msg.arg1==0) {
                //密码修改成功
                showSuccessDialog();
            }else{
                //密码修改失败
                showFailsDialog("密码修改失败");
            }
        }
    }
}
