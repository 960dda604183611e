/*
 * Lets the user pick an hour interval and send it as a control command for one device, with the
 * token, device ID and command ID taken from the launching intent. Tapping the time label opens a
 * number picker; the chosen hour is stored in strCommandText and shown in the label. The ensure
 * button asks for confirmation and then posts the command with type "2". The network listeners
 * turn each outcome into a Message carrying an arg1 code, and BackHandler turns that code into a
 * dialog, so listeners and dialogs meet only through the handler and the shared strMessage field.
 */
package com.mitavik.cookie.project_login.activity_3;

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
import com.mitavik.cookie.project_login.dialogfragment.NumberPickerFragment;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

public class SettingTimingLocateIntervalType1Activity  extends BaseActivity {
    private Button mButtonEnsure, mButtonCancle;
    private TextView mTextViewTime;
    private NetWorkOperate mNetWorkOperate;
    private String strToken,strDeviceId,strMessage;
    /**
     * strCommandText starts at "24", so confirming without ever opening the picker posts "24";
     * strType stays "2" for every post from this screen.
     */
    private String strCommandId,strCommandText="24",strType="2";
    private BackHandler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_timing_locate_interval);
        // initialize must run first, because setEvent attaches listeners to the views and to the
        // mNetWorkOperate instance that initialize creates.
        initialize();
        setEvent();
    }

    private void initialize(){
        //获得控件
        mButtonEnsure = (Button)findViewById(R.id.btn_settingtiminglocateinterval_type1_ensure);
        mButtonCancle = (Button)findViewById(R.id.btn_settingtiminglocateinterval_type1_cancle);
        mTextViewTime = (TextView)findViewById(R.id.tv_settingtiminglocateinterval_type1_time);

        //实例化网络操作类和handler
        mNetWorkOperate = new NetWorkOperate();
        // The handler is built on the UI thread in onCreate, so its messages are handled on that
        // thread, where the dialogs can be shown.
        handler = new BackHandler();
        //获得指令ID和用户Token以及设备ID
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");

        //设置标题以及返回键的可见性
        setBackVisibility(true);
        setTitle(R.string.setting_timing_locate_interval);
    }

    private void setEvent(){
        //确认键的点击事件
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出是否发送的提示框
                showIsSendDialog();
            }
        });

        //取消键的点击事件
        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //时间的点击事件
        mTextViewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPickerFragment fragment = new NumberPickerFragment();
                fragment.setOnGetHourListener(new NumberPickerFragment.OnGetHourListener() {
                    @Override
                    public void onGetHourListener(int hour) {
                        //保存发送指令时需要用到的时间间隔
                        strCommandText = "" + hour;
                        //改变时显示的时间间隔
                        mTextViewTime.setText(hour + "小时");
                    }
                });
                fragment.show(getFragmentManager(),"NumberPicker");
            }
        });

        //指令的返回结果
        mNetWorkOperate.setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand command) {
                Message message = new Message();
                // Only a ret of "0" counts as success and gives arg1 1; any other ret gives arg1
                // 2.
                if (command.getRet().equals("0")){
                    message.arg1 = 1;
                }else {
                    message.arg1 = 2;
                }
                handler.sendMessage(message);
            }
        });

        //返回是失败时
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                // The Message carries only the code 3, so the error text waits in this field until
                // handleMessage reads it for the dialog.
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        });

    }

    //弹出指令已发送对话框
    private void showControlSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTimingLocateIntervalType1Activity.this);
        builder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        // Not cancelable, so only the ensure button closes it, and that button also closes the
        // activity.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    //弹出指令未发送对话框
    private void showContralNotSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTimingLocateIntervalType1Activity.this);
        builder.setMessage("指令发送失败");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    //弹出提示框
    private void showLoginFailDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTimingLocateIntervalType1Activity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        // The empty listener only dismisses the dialog and keeps this screen open, so the user can
        // try to send again.
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    //弹出是否发送对话框
    private void showIsSendDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTimingLocateIntervalType1Activity.this);
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posts whatever strCommandText holds at the moment of confirmation; the outcome
                // returns through the two listeners set in setEvent.
                mNetWorkOperate.postContralCommand(strToken,strDeviceId,strCommandId,strCommandText,strType);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    //设置事件的处理
    private class BackHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the dialog once the activity is finishing or destroyed, since a dialog cannot
            // be shown on a window that is going away.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Code 1 means the command was accepted, 2 means ret was not "0", and any other code,
            // of which only 3 is sent, means the network request failed.
            if (msg.arg1 == 1){
                //弹出提示发送完成的提示对话框
                showControlSendedDialog();
            }
            else if (msg.arg1 == 2){
                //弹出指令发送失败的对话框
                showContralNotSendedDialog();
            }
            else {
                //弹出网络请求失败的消息提示对话框
                showLoginFailDialog(strMessage);
            }

        }
    }
}
