/*
 * Lets the user schedule a device power-on by choosing a daily clock time and a repeat interval,
 * then sending it as a control command. init shows the current time as HH:mm and "1天" as the
 * interval, and reads COMMANDID, TOKEN and DEVICEID from the intent. Two picker fragments update
 * position and the time text. Ensure turns position into hours, builds strCommandText as
 * "HHmm,hours" and asks for confirmation. Only then does postContralCommand go out. The command
 * and network callbacks post arg1 1 (ret "0"), 2 (other ret) or 3 (network error, text in
 * strMessage) to BackHandler, which picks the dialog.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.dialogfragment.OnPickerFragment;
import com.mitavik.cookie.project_login.dialogfragment.TimePickerFragment;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：定点开启
 */

public class OnActivity extends BaseActivity {
    private TextView mTextViewInterval,mTextViewTime;
    private Button mButtonEnsure,mButtonCancle;
    /**
     * Creation time; only used to fill the initial HH:mm text.
     */
    private Date mDate = new Date();
    private NetWorkOperate mNetWorkOperate;
    private String strCommandId,strToken,strDeviceId,strMessage;
    /**
     * 37 labels. Indexes 0–6 are 1, 2, 3, 4, 6, 8 and 12 hours; indexes 7–36 are 1 to 30 days. The
     * picker index is used directly as an index here.
     */
    private String[] times = {"1小时","2小时","3小时","4小时","6小时","8小时","12小时","1天","2天","3天","4天","5天",
            "6天","7天","8天","9天","10天","11天","12天","13天","14天","15天","16天","17天","18天","19天","20天",
            "21天","22天","23天","24天","25天","26天","27天","28天","29天","30天"};
    /**
     * Index 7 is "1天", matching the initial interval text set in init.
     */
    private int position = 7;
    private BackHandler handler;
    private String strCommandText = "24";
    /**
     * Fixed type value passed as the last argument of every command post from this screen.
     */
    private String strType = "2";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on);
        init();
        setEventListener();
    }

    private void init() {
        setBackVisibility(true);
        setTitle("设置定点开机");
        mTextViewInterval = (TextView) findViewById(R.id.tv_activity_on_interval);
        mTextViewTime = (TextView) findViewById(R.id.tv_activity_on_time);
        mTextViewInterval.setText("1天");
        mButtonEnsure = (Button) findViewById(R.id.btn_activity_on_ensure);
        mButtonCancle = (Button) findViewById(R.id.btn_activity_on_cancle);
        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");
        // 24-hour pattern; for example, 9:05 pm becomes "21:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        mTextViewTime.setText(format.format(mDate));
    }

    private void setEventListener() {
        mTextViewInterval.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                OnPickerFragment pickerFragment = new OnPickerFragment();
                pickerFragment.setOnGetHourListener(new OnPickerFragment.OnGetHourListener() {
                    @Override
                    public void onGetHourListener(int which) {
                        // The picker's index is stored so Ensure can convert it to hours.
                        position = which;
                        mTextViewInterval.setText(times[which]);
                    }
                });
                pickerFragment.show(getFragmentManager(),"OnPickerFragment");
            }
        });
        mTextViewTime.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TimePickerFragment fragment = new TimePickerFragment();
                fragment.setOnGetTimeListener(new TimePickerFragment.OnGetTimeListener() {
                    @Override
                    public void onGetTimeListener(int hour, int minute) {
                        // Both parts are zero-padded. For example, hour 7 and minute 5 give
                        // "07:05", the same shape as the initial text, so removing ":" later
                        // always leaves four digits.
                        String time = changeTimeType(hour)+":"+changeTimeType(minute);
                        mTextViewTime.setText(time);
                    }
                });
                fragment.show(getFragmentManager(),"TimePicker");
            }
        });
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int interValCount;
                // Indexes 0–6 map to the uneven hour steps 1, 2, 3, 4, 6, 8 and 12. Every higher
                // index is a whole number of days: (position - 6) * 24, so 7 → 24 and 36 → 720.
                switch (position) {
                    case 0:
                        interValCount = 1;
                        break;
                    case 1:
                        interValCount = 2;
                        break;
                    case 2:
                        interValCount = 3;
                        break;
                    case 3:
                        interValCount = 4;
                        break;
                    case 4:
                        interValCount = 6;
                        break;
                    case 5:
                        interValCount = 8;
                        break;
                    case 6:
                        interValCount = 12;
                        break;
                    default:
                        interValCount = (position - 6)*24;
                }
                // Example: time "08:30" with position 9 gives "08:30,72", and the replace below
                // turns it into "0830,72".
                strCommandText = mTextViewTime.getText().toString()+","+interValCount;
                strCommandText = strCommandText.replace(":","");
                Log.e("Tag", "strCommandText-->" + strCommandText);
                // Building the text only stores it; nothing is sent until the confirm dialog's
                // positive button.
                showIsSendDialog();
            }
        });
        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        //发送定点开机指令。
        mNetWorkOperate.setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand postCommand) {
                // arg1 1 means the server returned ret "0" and 2 means any other ret. The network
                // callback below uses 3.
                Message message = new Message();
                if (postCommand.getRet().equals("0")) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 2;
                }
                handler.sendMessage(message);
            }
        });
        //网络发生故障。
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String errorMsg) {
                // Stored before posting so BackHandler can read it for the error dialog.
                strMessage = errorMsg;
                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });
    }

    private class BackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores replies that arrive after the activity is finishing or destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 1) {
                showContralSendedDialog();
            }else if (msg.arg1 == 2) {
                showContralNotSendedDialog();
            } else {
                showLoginFailDialog(strMessage);
            }
        }
    }

    /**
     * 功能：是否发送指令。
     */
    private void showIsSendDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the field values as they are at click time, including the strCommandText
                // built by the last Ensure press.
                mNetWorkOperate.postContralCommand(strToken,strDeviceId,strCommandId,strCommandText,strType);
            }
        });
        // Cancelling just closes the dialog; the selections stay and no request is made.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * 功能：提示控制指令发送失败。
     */
    private void showContralNotSendedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("指令发送失败");
        // The result dialogs are not cancellable, and their button ends the screen whether or not
        // the command succeeded.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 功能：提示控制指令发送成功。
     */
    private void showContralSendedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Pads values below 10 with one leading zero, so 0 → "00", 9 → "09" and 15 → "15".
     */
    private String changeTimeType(int time) {
        if (time < 10) {
            return "0"+time;
        }
        return ""+time;
    }

    /**
     * 功能：显示登录失败的信息。
     */
    private void showLoginFailDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        // Network errors keep the screen open. The button only dismisses, so the user can press
        // Ensure again.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
}
