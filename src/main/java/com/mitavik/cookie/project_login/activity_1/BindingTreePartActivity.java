/*
 * Links a third-party login, identified by a type code and an openId passed in the launching
 * Intent, to an existing account. The bind button checks that account and password are non-empty,
 * then posts them with the openId and type. When the reply's ret is "0", the returned token and
 * the account name are saved in preferences and a map home screen opens in a fresh task, the Gaode
 * one when the stored map choice is "2". Any other ret sends the server message through the
 * handler to an error dialog.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_3.MapHomeActivity;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.gaodemap.MapHomeGaodeActivity;
import com.mitavik.cookie.project_login.network.JsonBeanBindingTreePart;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 绑定第三方登录
 */
public class BindingTreePartActivity extends BaseActivity
{
    private TextView mTextViewTitle;
    private EditText mEditTextAccout;
    private EditText mEditTextPassword;
    private Button mButtonBind;
    private NetWorkOperate mNetWorkOperate;
    private BindingTreePartHandler handler;
    private String strAccount;//账号
    private String strPassword;//密码
    /**
     * Default of 1 is also used when the "TreePart" extra is absent.
     */
    private int fromType = 1; //第三方登录类型
    private String strOpenId;  //第三方返回的唯一标识
    private String strToken; //令牌
    private String strInfomation; //返回的登陆提示信息

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_tree_part);
        fromType = getIntent().getIntExtra("TreePart", 1);
        // Null if the launching Intent carries no "OPENID" extra.
        strOpenId = getIntent().getStringExtra("OPENID");
        initialize();
        setEventListener();
    }

    /**
     * 初始化
     */
    private void initialize()
    {
        mTextViewTitle = findViewById(R.id.tv_bindingtreepart_title);
        mEditTextAccout = findViewById(R.id.et_bindingtreepart_account);
        mEditTextPassword = findViewById(R.id.et_bindingtreepart_password);
        mButtonBind = findViewById(R.id.btn_bindingtreepart_bind);
        mNetWorkOperate = new NetWorkOperate();
        handler = new BindingTreePartHandler();
        setBackVisibility(true);
        setTitle("绑定第三登录");
    }

    /**
     * 设置监听器
     */
    private void setEventListener()
    {
        mButtonBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定
                strAccount = mEditTextAccout.getText().toString();
                strPassword = mEditTextPassword.getText().toString();
                // Only exact emptiness is rejected; a value of spaces passes and is sent.
                if (strAccount.equals(""))
                {
                    showLoginFailDialog("帐号不能为空");
                }
                else
                    if (strPassword.equals(""))
                    {
                        showLoginFailDialog("密码不能为空");
                    }
                    else
                    {
                        // The type is sent as text, e.g. fromType 2 becomes "2".
                        mNetWorkOperate.postBindingTreePart(strAccount, strPassword, strOpenId, fromType + "");
                    }
            }
        });
        mNetWorkOperate.setOnPostBindingTreePartCompleteListener(new NetWorkOperate.OnPostBindingTreePartCompleteListener() {
            @Override
            public void onPostBindingTreePartCompleteListener(JsonBeanBindingTreePart jsonBeanBindingTreePart) {
                // ret is compared as a string; only "0" counts as success.
                if (jsonBeanBindingTreePart.getRet().equals("0"))
                {
                    //登陆成功
                    strToken = jsonBeanBindingTreePart.getAccess_token();
                    //保存令牌
                    mSharedPreferencesManager.saveToken(strToken);
                    //保存用户
                    mSharedPreferencesManager.saveUsername(strAccount);
                    Intent intent;
                    // Stored map choice "2" selects the Gaode map home; any other value opens
                    // MapHomeActivity.
                    if (mSharedPreferencesManager.getUseringMap().equals("2"))
                    {
                        intent = new Intent(BindingTreePartActivity.this, MapHomeGaodeActivity.class);

                    }
                    else
                    {
                        intent = new Intent(BindingTreePartActivity.this, MapHomeActivity.class);
                    }
                    intent.putExtra("TOKEN", strToken);
                    // Clearing the task means Back from the map does not return to this or earlier
                    // login screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    //失败信息
                    strInfomation = jsonBeanBindingTreePart.getMsg();
                    Message message = new Message();
                    message.arg1 = 1;
                    // arg1 1 is the only code the handler acts on.
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 显示错误信息
     */
    private void showLoginFailDialog(String strInfo)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(strInfo);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private class BindingTreePartHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Skips the dialog when the reply arrives after the screen is finishing or destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 1)
            {
                // 提示登陆失败信息
                showLoginFailDialog(strInfomation);
            }
        }
    }

    /**
     * md5加密
     */
    private String getMD5(String string)
    {
        byte[] bytes;
        try {
            bytes = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            // Masking with 0xFF turns the signed byte into 0 to 255; values below 16 get a leading
            // zero so each byte takes two characters, e.g. 0x0A gives "0a" and -1 gives "ff".
            if ((b & 0xFF) < 0x10)
            {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        Log.e("Tag", "MD5-->" + hex.toString());
        return hex.toString();
    }
}
