/*
 * Lets the user pick a location-report interval from the `times` labels and sends it as a control
 * command holding that interval in hours. The picker callback stores the chosen index in
 * `position`. Ensure converts that index into `strCommandText`, and a confirmation dialog posts it
 * through `NetWorkOperate`. The result callbacks pass `arg1` codes to `BackHandler`, which shows a
 * success, failure or network-error dialog.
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
import com.mitavik.cookie.project_login.dialogfragment.ContentPickerFragment;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingTimingLocateIntervalType4Activity extends BaseActivity {
    private TextView mTextViewInterval;
    private Button mButtonEnsure, mButtonCancle;
    private NetWorkOperate mNetWorkOperate;
    /**
     * `strCommandText` is overwritten on every Ensure tap. `strMessage` carries the failure text
     * from the network callback to the handler.
     */
    private String strCommandId, strCommandText = "24", strToken, strType = "2",strMessage,strDeviceId;
    private Date mDate = new Date();
    /**
     * Indices 0 to 22 hold hour labels 1 to 23, and indices 23 to 52 hold day labels 1 to 30.
     * Ensure derives the hour count from the index alone.
     */
    private String[] times = {"1小时", "2小时", "3小时", "4小时", "5小时", "6小时", "7小时", "8小时", "9小时", "10小时", "11小时", "12小时", "13小时",
            "14小时", "15小时", "16小时", "17小时", "18小时", "19小时", "20小时", "21小时", "22小时", "23小时","1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天",
            "11天", "12天", "13天", "14天", "15天", "16天", "17天", "18天", "19天", "20天",  "21天", "22天",
            "23天", "24天", "25天", "26天", "27天", "28天", "29天", "30天"};
    /**
     * The default index 23 is the one-day entry, matching the initial label, so an immediate
     * Ensure sends "24".
     */
    private int position = 23;
    private BackHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_timing_locate_interval_type4);
        initialize();
        setEventListener();
    }

    private void initialize() {
        setTitle(R.string.setting_timing_locate_interval);
        this.setBackVisibility(true);
        mTextViewInterval = findViewById(R.id.tv_settingtiminglocateinterval_type4_interval);
        mTextViewInterval.setText("1天");
        mButtonEnsure = findViewById(R.id.btn_settingtiminglocateinterval_type4_ensure);
        mButtonCancle = findViewById(R.id.btn_settingtiminglocateinterval_type4_cancle);
        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();
        // These extras are forwarded unchanged to `postContralCommand`. A missing one is null.
        strCommandId = getIntent().getStringExtra("COMMANDID");
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    }

    private void setEventListener() {
        mTextViewInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentPickerFragment fragment = new ContentPickerFragment();
                fragment.setOnGetHourListener(new ContentPickerFragment.OnGetHourListener() {
                    @Override
                    public void onGetHourListener(int position) {
                        // Only the index is kept for Ensure. The label is display text.
                        SettingTimingLocateIntervalType4Activity.this.position = position;
                        mTextViewInterval.setText(times[position]);
                    }
                });
                fragment.show(getFragmentManager(), "NumberPicker");
            }
        });
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hour entries send index + 1, so position 5 gives "6". Day entries send days
                // times 24: position 23 gives "24", and position 52 gives (52 - 22) * 24 = "720".
                if (position < 23){
                    strCommandText = (position+1) +"";
                }else {
                    strCommandText = (position-22)*24 +"";
                }
                Log.e("Tag","strCommandText-->"+strCommandText);
                // The command is posted only after the user confirms.
                showIsSendDialog();
            }
        });
        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingTimingLocateIntervalType4Activity.this.finish();
            }
        });

        // ret "0" becomes code 1 (sent) and anything else becomes code 2 (not sent). The dialogs
        // are raised by `BackHandler`.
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
                // This is assigned before the message is queued, so the handler shows this
                // failure's text.
                strMessage = strMsg;
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The positive button posts the current command with fixed type "2". The negative button only
     * dismisses the dialog.
     */
    private void showIsSendDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingTimingLocateIntervalType4Activity.this);
        dialog.setMessage("是否发送该指令？");
        dialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mNetWorkOperate.postContralCommand(strToken,strDeviceId, strCommandId, strCommandText, strType);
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
     * This dialog cannot be dismissed with back. OK finishes the activity.
     */
    private void showContralNotSendedDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingTimingLocateIntervalType4Activity.this);
        dialog.setMessage("指令发送失败");
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingTimingLocateIntervalType4Activity.this.finish();
            }
        });
        dialog.create().show();
    }

    /**
     * This dialog is not cancelable, and OK closes the activity once the command has been
     * accepted.
     */
    private void showContralSendedDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingTimingLocateIntervalType4Activity.this);
        dialog.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingTimingLocateIntervalType4Activity.this.finish();
            }
        });
        dialog.create().show();
    }


    /**
     * Pads values below 10 with a leading zero: 3 gives "03", and 15 stays "15".
     */
    private String changeTimeType(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return "" + n;
        }
    }

    /**
     * OK only dismisses this dialog, so the activity stays open for another attempt.
     */
    private void showLoginFailDialog(String strMsg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingTimingLocateIntervalType4Activity.this);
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
     * Built in initialize, it processes messages on the thread that created it, so the result
     * dialogs are shown there.
     */
    private class BackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive once the activity is closing are ignored, because a dialog
            // needs a live window.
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
