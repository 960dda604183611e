/*
 * Lets the user choose how alarm pushes arrive: whether they are received, with sound or
 * vibration, and either all day or only between a start and an end time. initialize restores every
 * switch and time from mSharedPreferencesManager before setEvent attaches listeners, so restoring
 * state neither saves anything nor calls JPushInterface. Each listener then writes its choice back
 * to preferences and applies it through JPushInterface. That means pausing or resuming push,
 * rebuilding the default notification builder, or setting the push window. A picked time is kept
 * only while the start stays strictly before the end.
 */
package com.mitavik.cookie.project_login.activity_2;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.dialogfragment.EndPickerFragment;
import com.mitavik.cookie.project_login.dialogfragment.StartTimePickerFragment;

import java.util.HashSet;
import java.util.Set;

public class WarningInformationSettingActivity extends BaseActivity {
    private Switch mSwitchReceive,mSwitchVioce,mSwitchVibrate,mSwitchAllday;
    private TextView mTextViewSettingType,mTextViewTimeStar,mTextViewTimeEnd;
    private TextView mTextViewTimeStarTitle,mTextViewTimeEndTitle;
    private LinearLayout mLinearLayoutStarTime,mLinearLayoutEndTime;
    private ImageView mImageViewLine;
    /**
     * Current window bounds, parsed from the stored text. They change only when a picked time
     * passes compareStartEndTime, so they always match what is shown and saved.
     */
    private int hourStart,minStart;
    private int hourEnd,minEnd;

    /**
     * Mirrors of the sound and vibrate switches. setPushNotification reads both, so each switch
     * listener updates its own flag before calling it.
     */
    private boolean isSound=true;
    private boolean isVebrate=true;
    /**
     * Filled once in initialize and never changed, so every push-time call that passes days sends
     * the same set.
     */
    private Set<Integer> days=new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_information_setting);
        initialize();
        setEvent();
    }

    private void initialize() {
        mSwitchReceive= (Switch) findViewById(R.id.switch_warninginformationsetting_receive);
        mSwitchVioce= (Switch) findViewById(R.id.switch_warninginformationsetting_voice);
        mSwitchVibrate= (Switch) findViewById(R.id.switch_warninginformationsetting_vibrate);
        mSwitchAllday= (Switch) findViewById(R.id.switch_warninginformationsetting_allday);
        mTextViewSettingType= (TextView) findViewById(R.id.tv_warninginformationsetting_receivetype);
        mTextViewTimeStar= (TextView) findViewById(R.id.tv_warninginformationsetting_timestar);
        mTextViewTimeEnd= (TextView) findViewById(R.id.tv_warninginformationsetting_timeend);
        mTextViewTimeStarTitle= (TextView) findViewById(R.id.tv_warninginformationsetting_timestar_title);
        mTextViewTimeEndTitle= (TextView) findViewById(R.id.tv_warninginformationsetting_timeend_title);
        mLinearLayoutStarTime= (LinearLayout) findViewById(R.id.linearLayout_warninginformationsetting_startime);
        mLinearLayoutEndTime= (LinearLayout) findViewById(R.id.linearLayout_warninginformationsetting_endtime);
        mImageViewLine= (ImageView) findViewById(R.id.iv_warninginformationsetting_6);

        // Adds 0 through 6, giving seven day values.
        days.add(0);
        days.add(1);
        days.add(2);
        days.add(3);
        days.add(4);
        days.add(5);
        days.add(6);

        setTitle(R.string.warning_information_setting);
        setBackVisibility(true);

        // Overwrites the true defaults with the stored choices before the switches are set from
        // them.
        isSound=mSharedPreferencesManager.getOpenSound();
        isVebrate=mSharedPreferencesManager.getOpenVibrate();
        mSwitchReceive.setChecked(mSharedPreferencesManager.getOpenNotification());
        mSwitchVioce.setChecked(isSound);
        mSwitchVibrate.setChecked(isVebrate);
        mSwitchAllday.setChecked(mSharedPreferencesManager.getAlldayNotify());

        String strStartTime=mSharedPreferencesManager.getStartTime();
        String strEndTime=mSharedPreferencesManager.getEndTime();
        // Times are stored as hour, colon, minute. For example, "08:30" gives hourStart 8 and
        // minStart 30. Text without a colon, or with a non-digit part, throws here and stops
        // onCreate.
        hourStart=Integer.parseInt(strStartTime.split(":")[0]);
        minStart=Integer.parseInt(strStartTime.split(":")[1]);
        hourEnd=Integer.parseInt(strEndTime.split(":")[0]);
        minEnd=Integer.parseInt(strEndTime.split(":")[1]);
        mTextViewTimeStar.setText(mSharedPreferencesManager.getStartTime());
        mTextViewTimeEnd.setText(mSharedPreferencesManager.getEndTime());

        // Hides the time rows and their divider when all day is on, matching what the all-day
        // listener does later.
        if (mSwitchAllday.isChecked()){
            mLinearLayoutStarTime.setVisibility(View.GONE);
            mLinearLayoutEndTime.setVisibility(View.GONE);
            mImageViewLine.setVisibility(View.GONE);
        }else {
            mLinearLayoutStarTime.setVisibility(View.VISIBLE);
            mLinearLayoutEndTime.setVisibility(View.VISIBLE);
            mImageViewLine.setVisibility(View.VISIBLE);
        }
    }



    private void setEvent() {
        mSwitchReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Resumes or stops push at once; the saved flag only records the choice for
                    // the next time the screen opens.
                    JPushInterface.resumePush(getApplicationContext());
                }else {
                    JPushInterface.stopPush(getApplicationContext());
                }
                mSharedPreferencesManager.saveOpenNotification(isChecked);
            }
        });
        mSwitchVioce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSound=isChecked;

                mSharedPreferencesManager.saveOpenSound(isSound);
                // The flag is saved before the builder is rebuilt, so preferences and the active
                // builder agree.
                setPushNotification();

            }
        });
        mSwitchVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isVebrate=isChecked;
                mSharedPreferencesManager.saveOpenVibrate(isVebrate);
                setPushNotification();
            }
        });
        mSwitchAllday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mSharedPreferencesManager.saveAlldayNotify(isChecked);
                if (isChecked){
                    mLinearLayoutStarTime.setVisibility(View.GONE);
                    mLinearLayoutEndTime.setVisibility(View.GONE);
                    mImageViewLine.setVisibility(View.GONE);
                    // All day passes null days and zero hours to setPushTime. The other branch
                    // sends the week set with the stored start and end hours.
                    JPushInterface.setPushTime(getApplicationContext(),null,0,0);
                }else {
                    mLinearLayoutStarTime.setVisibility(View.VISIBLE);
                    mLinearLayoutEndTime.setVisibility(View.VISIBLE);
                    mImageViewLine.setVisibility(View.VISIBLE);
                    Log.e("Tag","pushtime-->"+hourStart+"<-->"+hourEnd);
                    // Only whole hours reach the push library. A window of 08:30 to 17:45 is sent
                    // as 8 to 17, and the minutes are used only for display and for
                    // compareStartEndTime.
                    JPushInterface.setPushTime(getApplicationContext(),days,hourStart,hourEnd);
                }

            }
        });
        mTextViewSettingType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(WarningInformationSettingActivity.this,WarningInformationTypeActivity.class);
                startActivity(intent);
            }
        });

        mLinearLayoutStarTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartTimePickerFragment timePickerFragment=new StartTimePickerFragment();
                timePickerFragment.setOnGetTimeListener(new StartTimePickerFragment.OnGetTimeListener() {
                    @Override
                    public void onGetTimeListener(int hour, int min) {
                        // The picked time is assigned first because compareStartEndTime reads the
                        // fields. On rejection, the old values are put back so the fields still
                        // match the shown and stored time.
                        int oldHourStart=hourStart,oldMinStart=minStart;
                        hourStart=hour;
                        minStart=min;
                        // For example, with an end of 18:00, picking 19:30 gives 1170, which is
                        // not below 1080. The start is restored and the dialog explains why.
                        if (compareStartEndTime()) {
                            mTextViewTimeStar.setText(changeTimeType(hour) + ":" + changeTimeType(min));
                            mSharedPreferencesManager.saveStartTime(changeTimeType(hour) + ":" + changeTimeType(min));
                            Log.e("Tag","pushtime-->"+hourStart+"<-->"+hourEnd);
                            // The new window takes effect right away even if all day is off only
                            // in preferences; the same call runs after the end picker.
                            JPushInterface.setPushTime(getApplicationContext(),days,hourStart,hourEnd);
                        }else {
                            hourStart=oldHourStart;
                            minStart=oldMinStart;
                            showDialog("开始时间需小于结束时间");
                        }
                    }
                });
                timePickerFragment.show(getFragmentManager(),"TimePicker");
            }
        });


        mLinearLayoutEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EndPickerFragment endPickerFragment=new EndPickerFragment();
                endPickerFragment.setOnGetTimeListener(new EndPickerFragment.OnGetTimeListener() {
                    @Override
                    public void onGetTimeListener(int hour, int min) {
                        int oldHourEnd=hourEnd,oldMinEnd=minEnd;
                        hourEnd=hour;
                        minEnd=min;
                        // For example, with a start of 09:00, picking an end of 09:00 gives 540
                        // against 540 and is rejected, because equal times do not pass.
                        if (compareStartEndTime()) {
                            mTextViewTimeEnd.setText(changeTimeType(hour) + ":" + changeTimeType(min));
                            mSharedPreferencesManager.saveEndTime(changeTimeType(hour) + ":" + changeTimeType(min));
                            Log.e("Tag","pushtime-->"+hourStart+"<-->"+hourEnd);
                            JPushInterface.setPushTime(getApplicationContext(),days,hourStart,hourEnd);
                        }else{
                            hourEnd=oldHourEnd;
                            minEnd=oldMinEnd;
                            showDialog("结束时间需大于开始时间");
                        }
                    }
                });
                endPickerFragment.show(getFragmentManager(),"TimePicker");
            }
        });

    }

    private void setPushNotification() {
        BasicPushNotificationBuilder builder=new BasicPushNotificationBuilder(WarningInformationSettingActivity.this);
        // Lights and auto-cancel are always set. notificationDefaults always includes lights and
        // adds sound and vibration by the two flags, giving four combinations.
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        if (isSound) {
            if (isVebrate){
                builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            } else {
                builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
            }
        }else {
            if (isVebrate){
                builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
            } else {
                builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
            }
        }
        // Replaces the library's default builder, so the choice applies to notifications shown
        // after this call.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    private boolean compareStartEndTime() {
        // Compares minutes since midnight: 09:15 is 555 and 09:30 is 570, so that pair passes.
        // Equal times give equal numbers and fail, so a zero-length window is rejected.
        int numStart=hourStart*60+minStart;
        int numEnd=hourEnd*60+minEnd;
        return numEnd>numStart;
    }

    private void showDialog(String message) {
        AlertDialog.Builder builder=new AlertDialog.Builder(WarningInformationSettingActivity.this);
        builder.setMessage(message);
        // Not cancelable, so the user must press the button. Its empty handler leaves dismissal to
        // the dialog's own button behaviour.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }

    /**
     * Pads to two digits for the stored and shown text: 5 becomes "05" and 12 stays "12". This
     * keeps the text in the form that initialize parses.
     */
    private String changeTimeType(int num){
        if (num<10){
            return "0"+num;
        }else {
            return ""+num;
        }
    }
}
