/*
 * Lets the user pick how often a device uploads its location during continuous monitoring and
 * sends that choice to the platform as a control command. Tapping the interval text opens a
 * SecondPickerFragment, and its callback turns the chosen label into a one-digit code in
 * strCommandText. Ensure asks for confirmation and posts the command through NetWorkOperate with
 * the token, device id and command id from the launching Intent. The network callbacks send
 * BackHandler code 1, 2 or 3, and it shows the matching dialog, with the error text for code 3
 * kept in strMessage.
 */
package com.mitavik.cookie.project_login.activity_2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.dialogfragment.SecondPickerFragment;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/*
* 设置上传定位时间间隔
* */
public class SettingUploadLocateIntervalActivity extends BaseActivity{
    private TextView mTextViewInterval;
    private Button mButtonEnsure,mButtonCancle;
    private NetWorkOperate mNetWorkOperate;
    private BackHandler handler;
    /**
     * Command id, token and device id are read from Intent extras in initialize; strMessage holds
     * the last network error for BackHandler.
     */
    private String strCommandId,strToken,strDeviceId,strMessage;
    /**
     * strCommandText starts as "1", the code the picker assigns to "1分钟", so confirming without
     * choosing sends that code. strType is passed unchanged with every command.
     */
    private String strCommandText = "1",strType = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_upload_locate_interval);
        initialize();
        // setEvent depends on the views, NetWorkOperate and handler that initialize creates, so it
        // must run second.
        setEvent();
    }

    private void initialize()
    {
        mTextViewInterval = findViewById(R.id.tv_settingtiminglocateinterval);
        mButtonEnsure = findViewById(R.id.btn_settinguploadlocateinterval_ensure);
        mButtonCancle = findViewById(R.id.btn_settinguploadlocateinterval_cancle);
        mNetWorkOperate = new NetWorkOperate();
        // Constructed on the main thread during onCreate, so handleMessage runs there and can
        // safely build dialogs.
        handler = new BackHandler();

        strCommandId = getIntent().getStringExtra ( "COMMANDID" );
        strToken = getIntent().getStringExtra ( "TOKEN" );
        strDeviceId = getIntent().getStringExtra ( "DEVICEID" );

        setBackVisibility(true);
        setTitle("设置连续监控上传间隔");
    }

    private void setEvent()
    {
        //确定设置时间间隔
        mButtonEnsure.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // No check is made here, because strCommandText always holds one of the codes from
                // the picker mapping or its initial "1".
                showIsSendDialog();
            }
        } );

        //取消操作,返回
        mButtonCancle.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        //选择时间间隔
        mTextViewInterval.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // A new picker and listener are created on every tap, so each selection updates
                // both the visible label and strCommandText.
                SecondPickerFragment secondPickerFragment = new SecondPickerFragment ();
                secondPickerFragment.setOnGetTimeListener ( new SecondPickerFragment.OnGetTimeListener () {
                    @Override
                    public void onGetTimeListener(String time) {
                        mTextViewInterval.setText ( ""+time );
                        // Maps the label to a command code: "15秒" gives "0", "1分钟" gives "1",
                        // "2分钟" gives "2" and "5分钟" gives "3". Any other label falls back to "0",
                        // the same code as 15 seconds, while the label shown is still the
                        // unmatched text.
                        switch (time)
                        {
                            case "15秒":
                                strCommandText = "0";
                                break;
                            case "1分钟":
                                strCommandText = "1";
                                break;
                            case "2分钟":
                                strCommandText = "2";
                                break;
                            case "5分钟":
                                strCommandText = "3";
                                break;
                            default:
                                strCommandText = "0";
                                break;
                        }
                    }
                } );
                // The picker reports back only through the listener set above; the tag just names
                // the fragment in the manager.
                secondPickerFragment.show ( getFragmentManager (), "SecondPicker");
            }
        } );

        //获得平台返回结果
        mNetWorkOperate.setOnPostCommandCompleteListener ( new NetWorkOperate.OnPostCommandCompleteListener () {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand alarmBean) {
                Message msg = new Message();
                // A ret of "0" counts as success and any other value as rejection; the code goes
                // to BackHandler instead of touching views from this callback.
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
                handler.sendMessage( msg );
            }
        } );

        mNetWorkOperate.setOnNetworkFaillureListener ( new NetWorkOperate.OnNetworkFailureListener () {
            @Override
            public void onNetworkFailureListener(String error) {
                // Saved before the message is sent, so BackHandler shows this text when it handles
                // code 3.
                strMessage = error;
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage( msg );
            }
        } );
    }




    //接收平台数据后处理
    private class BackHandler extends Handler
    {
        public void handleMessage(Message msg) {
            super.handleMessage ( msg );
            // Ignores results that arrive after the screen has begun closing, when an AlertDialog
            // could no longer be attached to it.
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
                // Any code other than 1 or 2, which in this class is the 3 from the failure
                // listener, shows the stored error text.
                showLoginFailDialog(strMessage);
            }
        }
    }


    //指令已发送弹窗,确定后返回
    private void showContralSendedDialog()
    {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingUploadLocateIntervalActivity.this );
        mBuilder.setMessage ( "指令已发送！您可点击右上角控制历史查询是否已执行。" );
        // Not cancelable, so the button is the only way out, and it closes this screen.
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
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingUploadLocateIntervalActivity.this );
        mBuilder.setMessage ( "指令发送失败" );
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton ( R.string.ensure, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A rejected command also ends the screen, so the user must reopen it to try
                // another interval.
                finish();
            }
        } );
        mBuilder.create ().show ();
    }

    //是否确定发送指令
    private void showIsSendDialog()
    {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingUploadLocateIntervalActivity.this );
        mBuilder.setMessage ( "是否发送该指令？" );
        mBuilder.setPositiveButton ( R.string.ensure, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posts the code chosen most recently in the picker, or "1" if none was chosen,
                // and the result comes back through the listeners set in setEvent.
                mNetWorkOperate.postContralCommand (
                        strToken
                        ,strDeviceId
                        ,strCommandId
                        ,strCommandText
                        ,strType);
            }
        } );
        // Cancel only closes the dialog, so the chosen interval stays and the user can confirm
        // again.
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
        AlertDialog.Builder mBuilder = new AlertDialog.Builder ( SettingUploadLocateIntervalActivity.this );
        mBuilder.setMessage ( failure );
        // Unlike the result dialogs, dismissing this one keeps the screen open so the user can
        // resend the same interval.
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton ( R.string.ensure, new DialogInterface.OnClickListener () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        } );
        mBuilder.create ().show ();
    }
}
