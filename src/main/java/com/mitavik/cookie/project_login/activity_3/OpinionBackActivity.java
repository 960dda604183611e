/*
 * Collects written feedback plus a contact name and phone number, and submits them with the token
 * passed in the "TOKEN" extra. Submit checks that all three fields are non-empty and the token is
 * present before calling postSuggestion. Otherwise a toast is shown and nothing is sent. The reply
 * callback posts arg1 0 (ret "0") or 1 (any other ret), and the network callback posts 2 with the
 * text in strMessage. OpinionBackActivityHandler turns these into a success dialog, a retry-able
 * failure dialog or an error dialog.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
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
import com.mitavik.cookie.project_login.network.JsonBeanPostSuggestion;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/**
 * 功能：       意见反馈
 */

public class OpinionBackActivity extends BaseActivity {
    private EditText mEditTextOpinion,mEditTextName,mEditTextPhone;
    private Button mButtonSubmit;
    private NetWorkOperate mNetWorkOperate;
    private OpinionBackActivityHandler handler;
    /**
     * The token comes from the intent extra, not from stored preferences. strMessage holds the
     * last network error for the handler.
     */
    private String strMessage,strToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_back);
        initialize();
        setEvent();
    }

    private void initialize() {
        mEditTextOpinion = (EditText) findViewById(R.id.et_opinionback_opinion);
        mEditTextName = (EditText) findViewById(R.id.et_opinionback_name);
        mEditTextPhone = (EditText) findViewById(R.id.et_opinionback_phone);
        mButtonSubmit = (Button) findViewById(R.id.btn_opinion_submit);
        mNetWorkOperate = new NetWorkOperate();
        handler = new OpinionBackActivityHandler();
        setBackVisibility(true);
        setTitle(R.string.opinion_back);
        strToken = getIntent().getStringExtra("TOKEN");
    }

    private void setEvent() {
        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String strOpinion = mEditTextOpinion.getText().toString();
                String strName = mEditTextName.getText().toString();
                String strPhone = mEditTextPhone.getText().toString();
                // The fields are compared only to "", so whitespace-only input still passes. A
                // missing token gets the same toast as an empty field.
                if (strName.equals("") || strPhone.equals("") || strOpinion.equals("") || strToken == null) {
                    Toast.makeText(OpinionBackActivity.this,"输入不能为空，请检查后提交。",Toast.LENGTH_SHORT).show();
                } else {
                    // Argument order is opinion, name, phone, token.
                    mNetWorkOperate.postSuggestion(strOpinion,strName,strPhone,strToken);
                }
            }
        });
        //提交意见后台响应。
        mNetWorkOperate.setOnPostSuggestiongCompleteListener(new NetWorkOperate.OnPostSuggestionCompleteListener() {
            @Override
            public void onPostSuggestionCompleteListener(JsonBeanPostSuggestion postSuggestion) {
                Message message = new Message();
                // Here arg1 0 means success and 1 means a rejected submit; the codes differ from
                // the other screens in this package.
                if (postSuggestion.getRet().equals("0")) {
                    message.arg1 = 0;
                } else {
                    message.arg1 = 1;
                }
                handler.sendMessage(message);
            }
        });
        //网络出现问题。
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMsg) {
                strMessage = errorMsg;
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        });
    }

    private class OpinionBackActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops replies that arrive after the activity is finishing or destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 0) {
                showOpinionSuccessDialog();
            } else if (msg.arg1 == 1) {
                showOpinionFailDialog();
            } else {
                // Covers arg1 2, the network-failure case.
                showLoginFailDialog(strMessage);
            }
        }
    }

    /**
     * 功能：显示提交信息成功的弹出框。
     */
    private void showOpinionSuccessDialog() {
        // This dialog stays cancellable. Only its button finishes the activity, so backing out of
        // it leaves the form open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("提交成功!");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 功能：提交反馈意见失败后显示的界面提示。
     */
    private void showOpinionFailDialog() {
        // The button only closes the dialog, so the typed text stays and the user can submit
        // again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("提交失败!");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * 功能：显示登录失败的信息。
     */
    private void showLoginFailDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // Not cancellable; dismissing it leaves the form as it was for another attempt.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
}
