/*
 * Builds a timing command for one device in one of two text forms and posts it with type "2",
 * using the token, device ID and command ID from the launching intent. Checking the checkbox
 * enables the time label and disables the interval label, and unchecking reverses this. The
 * interval label is filled from a number picker; the time label starts at the current time and is
 * changed with a time picker. On ensure, the digits of one label are joined after a "0," or "1,"
 * prefix, the user confirms, and the command is posted. Results return as arg1 codes that
 * BackHandler turns into dialogs.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.dialogfragment.NumberPickerFragment;
import com.mitavik.cookie.project_login.dialogfragment.TimePickerFragment;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingTimingLocateIntervalType2Activity extends BaseActivity {
    private TextView mTextViewInterval,mTextViewTime;
    private CheckBox mCheckBox;
    private Button mButtonEnsure, mButtonCancle;
    /**
     * This row is shown only when an interval of 24 is picked and is hidden for any other hour.
     */
    private LinearLayout mRelativeLayout;
    /**
     * Captured when the activity object is created and used only to show the starting time in
     * mTextViewTime.
     */
    private Date mDate = new Date();
    /**
     * strCommandText is rebuilt on every ensure click, and the send dialog opens only from there,
     * so its starting value is never the one posted.
     */
    private String strToken,strDeviceId,strCommandId,strCommandText="24",strType="2";
    private NetWorkOperate mNetWorkOperate;
    private BackHandler handler;
    private String strMessage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_timing_locate_interval_type2);
        initialize();
        // initialize must come first, because the listeners are attached to views and to the
        // mNetWorkOperate instance that it creates.
        setEventListener();
    }

    private void initialize(){

        //设置头部标题以及返回键的可见性
        setTitle(R.string.setting_timing_locate_interval);
        setBackVisibility(true);

        //控件的获取
        mTextViewInterval = (TextView)findViewById(R.id.tv_settingtiminglocateinterval_type2_interval);
        mTextViewTime = (TextView)findViewById(R.id.tv_settingtiminglocateinterval_type2_time);

        mCheckBox = (CheckBox)findViewById(R.id.cb_settingtiminglocateintervar_type2);

        mButtonEnsure = (Button)findViewById(R.id.btn_settingtiminglocateinterval_type2_ensure);
        mButtonCancle = (Button)findViewById(R.id.btn_settingtiminglocateinterval_type2_cancle);

        mRelativeLayout = (LinearLayout) findViewById(R.id.ll_settingtiminglocateinterval_type2_2);

        //网络操作类与Handler的初始化
        mNetWorkOperate = new NetWorkOperate();
        // The handler is created on the UI thread, so its messages are handled there, where the
        // dialogs can be shown.
        handler = new BackHandler();

        //指令ID与用户Token的初始化
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");

        //获取当前的时间并显示
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        mTextViewTime.setText(simpleDateFormat.format(mDate));
    }

    private void setEventListener(){
        //时间间隔的点击事件
        mTextViewInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NumberPickerFragment fragment = new NumberPickerFragment();
                fragment.setOnGetHourListener(new NumberPickerFragment.OnGetHourListener() {
                    @Override
                    public void onGetHourListener(int hour) {
                        // The label always shows the hour followed by 小时; the ensure handler later
                        // reads only the digits back from this text.
                        mTextViewInterval.setText(hour + "小时");

                        //如果时间间隔为24小时的话，要求选择时间点
                        if (24 == hour){
                            mRelativeLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            mRelativeLayout.setVisibility(View.GONE);
                        }


                    }
                });
                fragment.show(getFragmentManager(),"NumberPicker");
            }

        });

        //时间选择的点击事件
        mTextViewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment fragment = new TimePickerFragment();
                fragment.setOnGetTimeListener(new TimePickerFragment.OnGetTimeListener() {
                    @Override
                    public void onGetTimeListener(int hour, int minute) {
                        // Both parts are zero-padded, so hour 8 and minute 5 give "08:05", from
                        // which the ensure handler later pulls "0805".
                        mTextViewTime.setText(changeTimeType(hour) + ":" + changeTimeType(minute));

                    }
                });
                fragment.show(getFragmentManager(),"TimePicker");
            }
        });

        //是否启用时间选择的监听器
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the enabled state changes here; both labels keep their texts, and the
                // checkbox alone decides which one ensure reads.
                if (isChecked){
                    mTextViewInterval.setEnabled(false);
                    mTextViewTime.setEnabled(true);
                }
                else {
                    mTextViewInterval.setEnabled(true);
                    mTextViewTime.setEnabled(false);
                }
            }
        });

        //确定键的点击事件
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pattern pattern;
                Matcher matcher;
                //如果是选择按照几点发布
                if (mCheckBox.isChecked()){
                    strCommandText = "1,";
                    // "\\d*" also matches empty runs, which find() returns between digit groups;
                    // group() is then "" and adds nothing. For "08:05" the matches are "08", "",
                    // "05" and "", giving "1,0805".
                    pattern = Pattern.compile("\\d*");
                    matcher = pattern.matcher(mTextViewTime.getText().toString());
                    while (matcher.find())
                        strCommandText = strCommandText + matcher.group();
                    Log.e("Tag","strCommandText-->"+strCommandText);
                }
                else {
                    strCommandText = "0,";
                    pattern = Pattern.compile("\\d*");
                    // For an interval label of "6小时" the matches are "6" and then empty runs only,
                    // giving "0,6".
                    matcher = pattern.matcher(mTextViewInterval.getText().toString());
                    while (matcher.find())
                        strCommandText = strCommandText + matcher.group();
                    Log.e("Tag","strCommandText-->"+strCommandText);
                }
                // The text is built before confirmation, so the confirm dialog sends exactly the
                // value computed here.
                showIsSendDialog();
            }
        });

        //取消点击事件
        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //指令的完成事件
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

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                // The Message carries only the code 3, so the error text waits in this field until
                // handleMessage shows it.
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        });
    }

    //弹出指令已发送对话框
    private void showContralSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTimingLocateIntervalType2Activity.this);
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
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTimingLocateIntervalType2Activity.this);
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

    //弹出是否发送对话框
    private void showIsSendDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTimingLocateIntervalType2Activity.this);
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posts the strCommandText built by the last ensure click; the outcome returns
                // through the listeners set in setEventListener.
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

    //Hour和Min的类型转换
    private String changeTimeType(int time){
        // Pads to two digits: 5 becomes "05" and 12 stays "12", so hour and minute always fill the
        // "HH:mm" shape.
        if (time < 10){
            return "0"+ time;
        }
        return "" + time;
    }

    //弹出提示框
    private void showLoginFailDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingTimingLocateIntervalType2Activity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        // The empty listener only dismisses the dialog and keeps the screen open, so the user can
        // send again.
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    //Handler处理事件
    private class BackHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the dialog once the activity is finishing or destroyed, since a dialog cannot
            // be shown on a window that is going away.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Code 1 means accepted, 2 means ret was not "0", and any other code, of which only 3
            // is sent, means the network request failed.
            if (msg.arg1 == 1){
                //弹出提示发送完成的提示对话框
                showContralSendedDialog();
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
