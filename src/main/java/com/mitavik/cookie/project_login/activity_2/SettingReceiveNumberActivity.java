/*
 * Lets the user enter a phone number for SMS alarm delivery and sends it to the platform as a
 * control command for one device. The token, device id and command id come from the launching
 * Intent. The number is checked for length, confirmed in a dialog, then posted through
 * NetWorkOperate. Both network callbacks turn the outcome into a Message whose arg1 is 1
 * (accepted), 2 (rejected) or 3 (network error), and BackHandler maps that code to a dialog.
 */
package com.mitavik.cookie.project_login.activity_2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/*
* 设置短信报警接收号码
* */
public class SettingReceiveNumberActivity extends BaseActivity {

    private EditText mEditTextNumber;
    private Button mButtonEnsure,mButtonCancle;
    private NetWorkOperate mNetWorkOperate;
    private BackHandler handler;
    /**
     * Command id, token and device id are read once from the Intent extras; strMessage holds the
     * last network error text for BackHandler to display.
     */
    private String strCommandId,strToken,strDeviceId,strMessage;
    /**
     * strCommandText is rebuilt as "1," plus the entered text before each confirmation, and
     * strType is passed unchanged with every command.
     */
    private String strCommandText = "1,",strType = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_receive_number);
        // initialize must run before setEvent, because setEvent attaches listeners to the views
        // and the NetWorkOperate instance that initialize creates.
        initialize();
        setEvent();
    }

    private void initialize()
    {
        mEditTextNumber = findViewById(R.id.et_settingreceivenumber_number);
        mButtonEnsure = findViewById(R.id.btn_settingreceivenumber_ensure);
        mButtonCancle = findViewById(R.id.btn_settingreceivenumber_cancle);
        mNetWorkOperate = new NetWorkOperate();
        // Created during onCreate on the main thread, so the Handler delivers its messages to the
        // main looper and the result dialogs are built on the UI thread.
        handler = new BackHandler();

        strCommandId = getIntent().getStringExtra ( "COMMANDID" );
        strToken = getIntent().getStringExtra ( "TOKEN" );
        strDeviceId = getIntent().getStringExtra ( "DEVICEID" );

        setBackVisibility(true);
        setTitle("设置短信报警号码");
    }

    private void setEvent()
    {
        //确定设置报警接收号码
        mButtonEnsure.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                //输入不为空且不为11位时弹窗“请输入11位手机号码”
                if( !( mEditTextNumber.getText().length() == 11 ) && !( mEditTextNumber.getText().length() == 0 ) )
                {
                    showNumberErrorDialog();
                }
                else
                {
                    // For example, an entry of 12345678901 gives "1,12345678901", which
                    // showIsSendDialog later posts unchanged.
                    strCommandText = "1," + mEditTextNumber.getText().toString();
                    showIsSendDialog();
                }
            }
        } );


        //取消操作,返回
        mButtonCancle.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );


        //获得平台返回结果
        mNetWorkOperate.setOnPostCommandCompleteListener ( new NetWorkOperate.OnPostCommandCompleteListener () {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand alarmBean) {
                Message msg = new Message();
                // A ret of "0" counts as success; any other value is reported as a rejected
                // command.
                if( alarmBean.getRet().equals("0") )
                {
                    //指令发送成功
                    msg.arg1 = 1;
                }
                else
                {
                    //指令发送失败
                    msg.arg1 = 2;
                }
                // Views are not touched here; the code is handed to BackHandler so the dialog
                // appears on the Handler's thread, whatever thread NetWorkOperate calls back on.
                handler.sendMessage( msg );
            }
        } );

        mNetWorkOperate.setOnNetworkFaillureListener ( new NetWorkOperate.OnNetworkFailureListener () {
            @Override
            public void onNetworkFailureListener(String error) {
                // Stored before the message is sent, so BackHandler finds this text when it
                // handles code 3.
                strMessage = error;
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage( msg );
            }
        } );
    }



    //若输入不为11位手机号则弹窗“请输入11位手机号码”
    private void showNumberErrorDialog()
    {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingReceiveNumberActivity.this );
        mBuilder.setMessage ( "请输入11位手机号码" );
        mBuilder.setPositiveButton ( R.string.ensure, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        } );
        mBuilder.create ().show ();
    }


    //接收平台数据后处理
    private class BackHandler extends Handler
    {
        public void handleMessage(Message msg) {
            super.handleMessage ( msg );
            // Drops results that arrive while the screen is closing, when an AlertDialog can no
            // longer be attached to this Activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if( msg.arg1 == 1 )
            {
                showContralSendedDialog();

            }
            else if( msg.arg1 == 2 )
            {
                showContralNotSendedDialog();

            }
            else
            {
                // Any code other than 1 or 2, which here means the 3 sent by the failure listener,
                // shows the stored network error.
                showLoginFailDialog(strMessage);
            }
        }
    }


    //指令已发送弹窗,确定后返回
    private void showContralSendedDialog()
    {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingReceiveNumberActivity.this );
        mBuilder.setMessage ( "指令已发送！您可点击右上角控制历史查询是否已执行。" );
        // Not cancelable, so the only way out is the button, which closes this screen.
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton ( R.string.ensure, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        } );
        mBuilder.create ().show ();
    }


    //指令发送失败
    private void showContralNotSendedDialog()
    {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingReceiveNumberActivity.this );
        mBuilder.setMessage ( "指令发送失败" );
        // A rejected command also closes the screen once the user acknowledges it.
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton ( R.string.ensure, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        } );
        mBuilder.create ().show ();
    }

    //是否确定发送指令
    private void showIsSendDialog()
    {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingReceiveNumberActivity.this );
        mBuilder.setMessage ( "是否发送该指令？" );
        mBuilder.setPositiveButton ( R.string.ensure, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The command is sent only after the user confirms, and its outcome arrives later
                // through the two listeners registered in setEvent.
                mNetWorkOperate.postContralCommand (
                        strToken
                        ,strDeviceId
                        ,strCommandId
                        ,strCommandText
                        ,strType);
            }
        } );
        mBuilder.setNegativeButton ( R.string.cancel, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        } );
        mBuilder.create ().show ();
    }


    //网络请求失败弹窗
    private void showLoginFailDialog(String failure)
    {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingReceiveNumberActivity.this );
        mBuilder.setMessage ( failure );
        // failure is strMessage. Unlike the result dialogs, this one leaves the screen open so the
        // user can try sending again.
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton ( R.string.ensure, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        } );
        mBuilder.create ().show ();
    }
}
