/*
 * Sets a device's work mode and, in continuous mode, also its timed report interval, using two
 * chained server commands. The boot and continuous radio buttons write "1" or "2" into
 * strCommandText1 and hide or show the interval row. Continuous leaves the row's visibility
 * unchanged for device numbers starting with Z2, Z3 or Z4. Confirming posts command "1031" with
 * strCommandText1, and when that succeeds BackHandler may post command "2013" with the interval
 * code strCommandText2. The success dialog appears only after the last command in the chain
 * succeeds. mIntervalSent, shared by the confirm button and the handler, limits each confirmed
 * send to at most one follow-up.
 */
package com.mitavik.cookie.project_login.activity_2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.dialogfragment.SecondPickerFragment;
import com.mitavik.cookie.project_login.network.JsonBeanPostCommand;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

public class SettingWorkModeType2Activity extends BaseActivity{

    private RadioButton mRadioButtonBoot,mRadioButtonContinuous;
    private TextView mTextViewInterval,mTitleInterval;
    private Button mButtonEnsure,mButtonCancle;
    private NetWorkOperate mNetWorkOperate;
    private BackHandler handler;
    /**
     * deviceNumber is read from the extra key "deviceNumber" and is used only to decide whether
     * the continuous option reveals the interval row.
     */
    private String strToken,strDeviceId,strMessage,deviceNumber;

    //commandText1代表指令匹配的内容，commandText2代表定时回传间隔，其对应关系：commandText2=1代表1分钟，=2代表2分钟，=3代表5分钟，=0代表15s
    private String strCommandText1 = "1",strCommandText2 = "1";
    private String strType = "2";//操作类型是查询还是操作
    /**
     * Reset to false on every confirmed send and set to true just before the follow-up is posted,
     * so the follow-up's own success goes to the dialog branch instead of posting again.
     */
    private boolean mIntervalSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_work_mode);
        initialize();
        setEvent();
    }

    private void initialize() {
        mRadioButtonBoot = (RadioButton) findViewById(R.id.rb_settingworkmode_type2_booting);
        mRadioButtonContinuous = (RadioButton) findViewById(R.id.rb_settingworkmode_type2_continuous);
        mTitleInterval = (TextView) findViewById(R.id.title_settingtiminglocateinterval);
        mTextViewInterval = (TextView) findViewById(R.id.tv_settingtiminglocateinterval);
        mButtonEnsure = (Button) findViewById(R.id.btn_settingworkmode_type2_ensure);
        mButtonCancle = (Button) findViewById(R.id.btn_settingworkmode_type2_cancle);

        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();

        //get extra
        strToken = getIntent().getStringExtra("TOKEN");
        strDeviceId = getIntent().getStringExtra("DEVICEID");
        deviceNumber = getIntent().getStringExtra("deviceNumber");
        setBackVisibility(true);
        setTitle(R.string.setting_workmode);
    }

    private void setEvent() {
        mRadioButtonBoot.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the checked event is handled, so clearing the other button does not change
                // the mode code or the row.
                if (b == true){
                    strCommandText1 = "1";
                    mTitleInterval.setVisibility(View.INVISIBLE);
                    mTextViewInterval.setVisibility(View.INVISIBLE);
                }
            }
        });
        mRadioButtonContinuous.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true){
                    strCommandText1 = "2";
                    // For these device numbers the mode still becomes "2", but the row keeps its
                    // current visibility. If it stays hidden, BackHandler skips the interval
                    // command.
                    if (!TextUtils.isEmpty(deviceNumber) && (deviceNumber.startsWith("Z2") || deviceNumber.startsWith("Z3") || deviceNumber.startsWith("Z4"))){
                        return;
                    }
                    mTitleInterval.setVisibility(View.VISIBLE);
                    mTextViewInterval.setVisibility(View.VISIBLE);
                }
            }
        });
        mTextViewInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分钟选择
                SecondPickerFragment secondPickerFragment = new SecondPickerFragment();
                secondPickerFragment.setOnGetTimeListener(new SecondPickerFragment.OnGetTimeListener() {
                    @Override
                    public void onGetTimeListener(String s) {
                        mTextViewInterval.setText(s);
                        // The code is derived from the picked label, for example "5分钟" gives "3".
                        // Any label not listed falls back to "0", the same code as "15秒", while
                        // the text view still shows the label. If the picker is never used,
                        // strCommandText2 keeps its initial "1".
                        switch (s){
                            case "15秒":
                                strCommandText2 = "0";
                                break;
                            case "1分钟":
                                strCommandText2 = "1";
                                break;
                            case "2分钟":
                                strCommandText2 = "2";
                                break;
                            case "5分钟":
                                strCommandText2 = "3";
                                break;
                            default:
                                strCommandText2 = "0";
                                break;
                        }
                    }
                });
                // The picker is shown through the platform fragment manager and reports back only
                // through the listener set above.
                secondPickerFragment.show(getFragmentManager(),"SecondPicker");
            }
        });
        mButtonEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIsSendDialog();
            }
        });
        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mNetWorkOperate.setOnPostCommandCompleteListener(new NetWorkOperate.OnPostCommandCompleteListener() {
            @Override
            public void onPostCommanCompleteListener(JsonBeanPostCommand jsonBeanPostCommand) {
                Message message = new Message();
                // A ret of "0" becomes code 1 and any other value becomes code 2, for both the
                // mode command and the interval command.
                if (jsonBeanPostCommand.getRet().equals("0")){
                    //指令发送成功
                    message.arg1 = 1;
                }else {
                    //指令发送失败
                    message.arg1 = 2;
                }
                handler.sendMessage(message);
            }
        });
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String s) {
                // Stored before the message is sent, so the handler shows this failure's text.
                strMessage = s;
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
            // Example: continuous mode with "2分钟" picked. The first success finds the row visible,
            // the mode "2" and the flag false, so it sets the flag and posts "2013" with "2". That
            // command's success finds the flag true and shows the success dialog. The success
            // branch comes before the finishing check, so the follow-up can be posted while the
            // activity is finishing; only the dialog is guarded.
            if (msg.arg1 == 1){
                //连续模式下再发送定时回传间隔指令
                if (mTextViewInterval.getVisibility() == View.VISIBLE && "2".equals(strCommandText1) && !mIntervalSent) {
                    mIntervalSent = true;
                    mNetWorkOperate.postContralCommand(strToken, strDeviceId, "2013", strCommandText2, strType);
                }else if (!isFinishing() && !isDestroyed()) {
                    showContralSendedDialog();
                }
            }else  if (isFinishing() || isDestroyed()){
                return;
            }else  if (msg.arg1 == 2){
                // A rejection of either command lands here, so a failed interval command is
                // reported even though the mode command succeeded.
                showContralNotSendedDialog();
            }else {
                // Reached for code 3 from the network-failure listener.
                showLoginFailDialog(strMessage);
            }
        }
    }



    private void showContralSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingWorkModeType2Activity.this);
        builder.setMessage("指令已发送！您可点击右上角控制历史查询是否已执行。");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closing the activity is the only way out, because the dialog cannot be
                // cancelled.
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    private void showContralNotSendedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingWorkModeType2Activity.this);
        builder.setMessage("指令发送失败");
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    private void showIsSendDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingWorkModeType2Activity.this);
        builder.setMessage("是否发送该指令？");
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing the flag before posting lets this send chain one interval command again
                // after an earlier one was already sent.
                mIntervalSent = false;
                // Only the mode command is posted here; the interval command is posted later from
                // BackHandler, after this one succeeds.
                mNetWorkOperate.postContralCommand(strToken, strDeviceId, "1031", strCommandText1, strType);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Its positive button only dismisses the dialog, so the screen stays open for another try.
     */
    private void showLoginFailDialog(String message) {
        AlertDialog.Builder builder=new AlertDialog.Builder(SettingWorkModeType2Activity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }
}
