/*
 * Lets the user choose how a device's timed location reports are scheduled and sends the choice as
 * a control command. Either an interval is picked from the `times` labels, or, with the check box
 * ticked, a time of day is picked; Ensure encodes the active choice into `strCommandText` with a
 * "0," or "1," prefix. A confirmation dialog then posts the command through `NetWorkOperate`. Its
 * result callbacks become `arg1` codes that `BackHandler` turns into a success, failure or
 * network-error dialog.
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
import com.mitavik.cookie.project_login.dialogfragment.ContentPickerFragment;
import com.mitavik.cookie.project_login.dialogfragment.TimePickerFragment;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingTimingLocateIntervalType3Activity extends BaseActivity {
    private TextView mTextViewInterval, mTextViewTime;
    private Button mButtonEnsure, mButtonCancle;
    private CheckBox mCheckBox;
    private LinearLayout mRelativeLayout;
    private NetWorkOperate mNetWorkOperate;
    private BackHandler handler;
    /**
     * `strCommandText` is rebuilt on each Ensure tap and keeps its last value, or the "24"
     * default, when no branch assigns it. `strMessage` carries the network-error text from the
     * failure callback to the handler.
     */
    private String strCommandId, strCommandText = "24", strToken, strType = "2", strMessage, strDeviceId;
    private Date mDate = new Date();
    /**
     * There are 53 labels: indices 0 to 22 are hours 1 to 23, and indices 23 to 52 are days 1 to
     * 30. The picker's position indexes this array directly.
     */
    private String[] times = {"1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时", "11小时", "12小时", "13小时",
            "14小时", "15小时", "16小时", "17小时", "18小时", "19小时", "20小时", "21小时", "22小时", "23小时","1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天",
            "11天", "12天", "13天", "14天", "15天", "16天", "17天", "18天", "19天", "20天", "21天", "22天",
            "23天", "24天", "25天", "26天", "27天", "28天", "29天", "30天"};
    /**
     * Index 23 is the first day label. This matches the text set in initialize, so tapping Ensure
     * without picking anything yields "0,24".
     */
    private int position = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_timing_locate_interval_type2);
        initialize();
        setEventListener();
    }

    private void initialize() {
        setTitle(R.string.setting_timing_locate_interval);
        this.setBackVisibility(true);
        mTextViewInterval = findViewById(R.id.tv_settingtiminglocateinterval_type2_interval);
        mTextViewTime = findViewById(R.id.tv_settingtiminglocateinterval_type2_time);
        // This text must agree with the default `position` of 23, because Ensure encodes from
        // `position` rather than from this label.
        mTextViewInterval.setText("1天");
        mCheckBox = findViewById(R.id.cb_settingtiminglocateintervar_type2);
        mButtonEnsure = findViewById(R.id.btn_settingtiminglocateinterval_type2_ensure);
        mButtonCancle = findViewById(R.id.btn_settingtiminglocateinterval_type2_cancle);
        mRelativeLayout = findViewById(R.id.ll_settingtiminglocateinterval_type2_2);
        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();
        // The three extras are passed unchanged to `postContralCommand`. Any missing extra arrives
        // as null.
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");
        // The time label starts at the current time as two-digit hour and minute, for example
        // "09:05", which Ensure later reduces to digits.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        mTextViewTime.setText(sdf.format(mDate));
    }

    private void setEventListener() {
        mTextViewInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentPickerFragment fragment = new ContentPickerFragment();
                fragment.setOnGetHourListener(new ContentPickerFragment.OnGetHourListener() {
                    @Override
                    public void onGetHourListener(int position) {
                        // The position is stored so that Ensure can encode it. The extra panel is
                        // shown only for the one-day entry, index 23.
                        SettingTimingLocateIntervalType3Activity.this.position = position;
                        mTextViewInterval.setText(times[position]);
                        if (position == 23) {
                            mRelativeLayout.setVisibility(View.VISIBLE);
                        } else {
                            mRelativeLayout.setVisibility(View.GONE);
                        }
                    }
                });
                fragment.show(getFragmentManager(), "NumberPicker");
            }
        });
        mTextViewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerFragment fragment = new TimePickerFragment();
                fragment.setOnGetTimeListener(new TimePickerFragment.OnGetTimeListener() {
                    @Override
                    public void onGetTimeListener(int hour, int minute) {
                        // Padding both parts, for example 9 and 5 into "09:05", keeps four digits
                        // in the "1," command.
                        mTextViewTime.setText(changeTimeType(hour) + ":" + changeTimeType(minute));
                    }
                });
                fragment.show(getFragmentManager(), "TimePicker");
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box switches input from interval to time of day, so only the field
                // that Ensure will encode stays enabled.
                if (isChecked) {
                    mTextViewInterval.setEnabled(false);
                    mTextViewTime.setEnabled(true);
                } else {
                    mTextViewInterval.setEnabled(true);
                    mTextViewTime.setEnabled(false);
                }
            }
        });
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckBox.isChecked() == true) {
                    strCommandText = "1,";
                    // The pattern `\d*` also matches empty strings around the colon, and these
                    // append nothing. For "08:30" the runs "08" and "30" give "1,0830".
                    Matcher matcher = Pattern.compile("\\d*").matcher(mTextViewTime.getText().toString());
                    while (matcher.find()) {
                        strCommandText += matcher.group();
                    }
                    Log.e("Tag", "strCommandText-->" + strCommandText);
                } else {
                    // A negative position leaves `strCommandText` unchanged from the previous tap
                    // or the default.
                    if (position >= 0) {
                        if (position < 23) {
                            strCommandText = "0,";
                            // Hour entries take the digits of their label, so position 4, labelled
                            // 5 hours, gives "0,5".
                            Matcher matcher = Pattern.compile("\\d*").matcher(mTextViewInterval.getText().toString());
                            while (matcher.find()) {
                                strCommandText += matcher.group();
                            }
                        } else if (position == 23) {
                            strCommandText = "0,24";
                        } else {
                            // Day entries are converted to hours: position 25 is 3 days, so (25 -
                            // 22) * 24 = 72 gives "0,72".
                            strCommandText = "0," + (position - 22) * 24;
                        }
                        Log.e("Tag", "strCommandText-->" + strCommandText);
                    }
                }
                // Nothing is sent until the user confirms in this dialog.
                showIsSendDialog();
            }
        });
        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingTimingLocateIntervalType3Activity.this.finish();
            }
        });

        // A reply with ret "0" maps to code 1, and any other ret maps to code 2. Dialogs are shown
        // from `BackHandler`, not from this callback.
        mNetWorkOperate.setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand jsonBeanPostCommand) {
                Message msg = new Message();
                if (jsonBeanPostCommand.getRet().equals("0")) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 2;
                }
                handler.sendMessage(msg);
            }
        });
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String strMsg) {
                // The text is stored before the message is sent, so the handler reads this
                // failure's message.
                strMessage = strMsg;
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The positive button posts the current `strCommandText` with fixed type "2". The negative
     * button only closes the dialog.
     */
    private void showIsSendDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingTimingLocateIntervalType3Activity.this);
        dialog.setMessage("是否发送该指令？");
        dialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mNetWorkOperate.postContralCommand(strToken, strDeviceId, strCommandId, strCommandText, strType);
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.create().show();
    }

    /**
     * This dialog is not cancelable, and OK closes the activity.
     */
    private void showContralNotSendedDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingTimingLocateIntervalType3Activity.this);
        dialog.setMessage("指令发送失败");
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingTimingLocateIntervalType3Activity.this.finish();
            }
        });
        dialog.create().show();
    }

    /**
     * This dialog is not cancelable, and OK closes the activity after the command has been
     * accepted.
     */
    private void showContralSendedDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingTimingLocateIntervalType3Activity.this);
        dialog.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingTimingLocateIntervalType3Activity.this.finish();
            }
        });
        dialog.create().show();
    }

    /**
     * Left-pads single digits: 7 gives "07", and 12 stays "12".
     */
    private String changeTimeType(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return "" + n;
        }
    }

    /**
     * Unlike the result dialogs, OK here leaves the activity open so the command can be sent
     * again.
     */
    private void showLoginFailDialog(String strMsg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingTimingLocateIntervalType3Activity.this);
        dialog.setMessage(strMsg);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.create().show();
    }

    /**
     * Created in initialize, it handles messages on the thread that created it, so the dialogs are
     * built there whichever thread the network callbacks use.
     */
    private class BackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Showing a dialog needs a live window, so messages that arrive after the activity
            // starts closing are dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (msg.arg1 == 1) {
                showContralSendedDialog();
            } else if (msg.arg1 == 2) {
                showContralNotSendedDialog();
            } else {
                showLoginFailDialog(strMessage);
            }
        }
    }
}
