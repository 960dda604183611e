/*
 * Hosts the four bottom tabs of one device screen (information, track, path playback, remote
 * control) and swaps their fragments inside R.id.fragment_container by hiding every fragment and
 * then showing or adding the chosen one. The chosen tab is written back into the activity's own
 * Intent as "intent_flag" (1 to 4), and onStart reads it to rebuild the tab and title bar. The
 * stored map choice picks which fragment serves the track and path tabs: "1" selects
 * TrackAndPathFragment, and any other value selects TrackAndPathGaodeFragment. For the path tab, a
 * popup and dialogs turn a preset day or a custom range into startTime and endTime strings, which
 * getHistoryPath hands to the selected fragment.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mapapi.SDKInitializer;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.FlagData;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.fragment.ContralFragment;
import com.mitavik.cookie.project_login.fragment.InformationFragment;
import com.mitavik.cookie.project_login.fragment.PathFragment;
import com.mitavik.cookie.project_login.fragment.TrackAndPathFragment;
import com.mitavik.cookie.project_login.gaodemap.TrackAndPathGaodeFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the fragments' callback interfaces so that the information and control fragments can
 * ask for their title bar, and the map fragments can ask for the time-choice popup.
 */
public class FragmentContainerActivity extends BaseActivity
        implements InformationFragment.OnInformationFragmentShownListener,
        ContralFragment.OnContralFragmentShownListener,TrackAndPathFragment.OnShowPopupWindowListener,
        TrackAndPathGaodeFragment.OnShowPopupWindowListener
{



    private FragmentManager fragmentManager;
    private LinearLayout mButtonInformation;
    private LinearLayout mButtonTrack;
    private LinearLayout mButtonPath;
    private LinearLayout mButtonContral;
    private InformationFragment mInformationFragment;
    private TrackAndPathFragment mTrackAndPathFragment;
    private TrackAndPathGaodeFragment mTrackAndPathGaodeFragment;
    private PathFragment mPathFragment;
    private ContralFragment mContralFragment;
    /**
     * Holds the Intent that started this activity; the tab handlers write "intent_flag" into this
     * same object, so onStart can restore the last tab.
     */
    private Intent intent;
    private FlagData mFlagData=new FlagData();
    /**
     * Tab index read from "intent_flag": 1 information, 2 track, 3 path, 4 control.
     */
    private int number=0;
    private  String deviceNumber,strDeviceId;
    /**
     * One Bundle instance carrying deviceNumber and DEVICEID, given as arguments to four of the
     * fragments.
     */
    private Bundle bundle;
    /**
     * Replaced on every showTimeChoicePopupWindow call; the listeners of the popup and of the
     * custom dialog dismiss whichever popup this field holds when they run.
     */
    private PopupWindow mPopupWindow;
    private Calendar mCalendar;
    private SimpleDateFormat mSimpleDateFormatHavehour,mSimpleDateFormatNohour;
    /**
     * true means line playback and false means point playback, matching the two radio buttons in
     * showPathSettingDialog.
     */
    private boolean playMethod;
    /**
     * Range strings in "yyyy-MM-dd HH:mm:ss" form, passed unchanged to the map fragment's history
     * query.
     */
    private String startTime,endTime;
    /**
     * Epoch milliseconds kept only to check that a custom range ends after it starts; they are
     * separate from the startTime and endTime strings.
     */
    private long startTimeJudge,endTimeJudge,nowTimeJudge;


    //保存已选择的pupupwindow选项
    private int checkedNumber=1;

    //确定是否使用百度地图
    private SharedPreferencesManager mSharedPreferencesManager;
    /**
     * Compared with "1" in each branch that chooses between TrackAndPathFragment and
     * TrackAndPathGaodeFragment; it is read once in initialize, so a change in the preference
     * applies only when the activity is created again.
     */
    private String strUseMap;




    /**
     * The map SDK is initialized with the application context before initialize() builds the
     * fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        //百度地图sdk初始化
        SDKInitializer.initialize(getApplicationContext());

        initialize();
        setEvent();
    }

    /**
     * Runs on first start and on every return to this activity; without an "intent_flag" extra it
     * falls back to tab 1.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //获取当前fragment应该显示的fragment
        number=intent.getIntExtra("intent_flag",1);
        setDefaultFragment(number);
        Log.e("Tag_FCA","调用onStart方法，获取的number-->"+number);
    }

    /**
     * 初始化
     */
    private void initialize(){
        // These four layouts act as the tab buttons, and setDefaultColorAndDrawable and the show*
        // methods recolour them.
        mButtonInformation= (LinearLayout) findViewById(R.id.btn_fragmentcontainer_information);
        mButtonTrack= (LinearLayout) findViewById(R.id.btn_fragmentcontainer_track);
        mButtonPath= (LinearLayout) findViewById(R.id.btn_fragmentcontainer_path);
        mButtonContral= (LinearLayout) findViewById(R.id.btn_fragmentcontainer_contral);

        mInformationFragment=new InformationFragment();
        mTrackAndPathFragment=new TrackAndPathFragment();
        mPathFragment=new PathFragment();
        mContralFragment=new ContralFragment();
        //实例化高德地图的replay
        mTrackAndPathGaodeFragment=new TrackAndPathGaodeFragment();

        // The date-only format is joined to a fixed " 00:00:00" to make midnight; the full format
        // records the current moment.
        mSimpleDateFormatNohour =new SimpleDateFormat("yyyy-MM-dd");
        mSimpleDateFormatHavehour=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //接收传递过来的deviceNumber，并创建bundle，将值放入bundle中设置到fragment中
        intent=getIntent();
        deviceNumber=intent.getStringExtra("deviceNumber");
        strDeviceId=intent.getStringExtra("DEVICEID");

        // The device identifiers must be placed in the arguments before any fragment is added,
        // since setArguments is called here during creation.
        bundle=new Bundle();
        bundle.putString("deviceNumber",deviceNumber);
        bundle.putString("DEVICEID", strDeviceId);

        // mPathFragment receives no arguments and is never added by the code shown.
        mTrackAndPathFragment.setArguments(bundle);
        mContralFragment.setArguments(bundle);
        mInformationFragment.setArguments(bundle);
        mTrackAndPathGaodeFragment.setArguments(bundle);

        fragmentManager=getSupportFragmentManager();

        mSharedPreferencesManager=new SharedPreferencesManager(getApplicationContext());
        //设置是否使用百度地图
        strUseMap=mSharedPreferencesManager.getUseringMap();


        // The fragment manager and the map choice are ready before setEvent attaches the handlers
        // that use them.
        setBackVisibility(true);
    }

    /**
     * 设置底部按钮的点击事件
     */
    private void setEvent(){
        // Each tab handler follows the same pattern: hide every fragment the manager holds, show
        // the target if it is already added or add it otherwise, then commit.
        mButtonInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding every fragment first makes sure only one fragment stays visible in the
                // container.
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                List<Fragment> fragments=fragmentManager.getFragments();
                for (Fragment f:fragments){
                    transaction.hide(f);
                }
                if (mInformationFragment.isAdded()){
                    transaction.show(mInformationFragment);
                }else {
                    transaction.add(R.id.fragment_container,mInformationFragment);
                }
                transaction.commit();
                // The information title bar is not set here; showInformation runs through
                // onInformationFragmentShownListener.
                intent.putExtra("intent_flag",1);
            }
        });

        mButtonTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                List<Fragment> fragments=fragmentManager.getFragments();
                for (Fragment f:fragments){
                    transaction.hide(f);
                }

                // The tag given at add time is "flag_track" or "flag_path", whichever tab added
                // the fragment first; later visits instead call showWitchLayout to pick the
                // layout.
                if (strUseMap.equals("1")){
                    if (mTrackAndPathFragment.isAdded()){
                        transaction.show(mTrackAndPathFragment);
                        // Track and path share one fragment, so showWitchLayout switches it to the
                        // track layout when it is already added.
                        mTrackAndPathFragment.showWitchLayout("flag_track");
                    }else {
                        transaction.add(R.id.fragment_container,mTrackAndPathFragment,
                                "flag_track");
                    }
                }else {
                    if (mTrackAndPathGaodeFragment.isAdded()){
                        transaction.show(mTrackAndPathGaodeFragment);
                        mTrackAndPathGaodeFragment.showWitchLayout("flag_track");
                    }else {
                        transaction.add(R.id.fragment_container,mTrackAndPathGaodeFragment,
                                "flag_track");
                    }
                }

                // showTrack also writes intent_flag 2, so this handler needs no putExtra of its
                // own.
                showTrack();
                transaction.commit();
            }
        });

        mButtonPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                List<Fragment> fragments=fragmentManager.getFragments();
                for (Fragment f:fragments){
                    transaction.hide(f);
                }
                if (strUseMap.equals("1")){
                    if (mTrackAndPathFragment.isAdded()){
                        transaction.show(mTrackAndPathFragment);
                        mTrackAndPathFragment.showWitchLayout("flag_path");
                    }else {
                        transaction.add(R.id.fragment_container,mTrackAndPathFragment,
                                "flag_path");
                    }
                }else {
                    if (mTrackAndPathGaodeFragment.isAdded()){
                        transaction.show(mTrackAndPathGaodeFragment);
                        mTrackAndPathGaodeFragment.showWitchLayout("flag_path");
                    }else {
                        transaction.add(R.id.fragment_container,mTrackAndPathGaodeFragment,
                                "flag_path");
                    }
                }

                showPath();
                transaction.commit();
                // showPath does not write the flag, so the path tab records 3 here.
                intent.putExtra("intent_flag",3);
            }
        });

        mButtonContral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction=fragmentManager.beginTransaction();
                List<Fragment> fragments=fragmentManager.getFragments();
                for (Fragment f:fragments){
                    transaction.hide(f);
                }
                if (mContralFragment.isAdded()){
                    transaction.show(mContralFragment);
                }else {
                    transaction.add(R.id.fragment_container,mContralFragment);
                }
                transaction.commit();
                // As with the information tab, the control title bar comes from
                // onContralFragmentShownListener calling showContral.
                intent.putExtra("intent_flag",4);
            }
        });


    }

    /**
     * 设置默认fragment
     */
    private void setDefaultFragment(int number){
        //先判断fragmentManager中的list是不是为空
        if (fragmentManager.getFragments()!=null&&!fragmentManager.getFragments().isEmpty()){
            // When the manager already holds fragments, as after returning from another activity,
            // they are left in place and only the tab colour and title bar are refreshed.
            Log.e("Tag_FCA","fragmentManager中的fragment-->"+fragmentManager.getFragments().toString());

            // A number outside 1 to 4 matches no case here, so nothing is refreshed.
            switch (number){
                case  1:
                    showInformation();
                    break;
                case 2:
                    showTrack();
                    break;
                case 3:
                    showPath();
                    break;
                case 4:
                    showContral();
                    break;
            }
        }else {
            // First start: nothing is in the container yet, so the fragment for the chosen tab is
            // added in one transaction.
            Log.e("Tag_FCA","fragmentManager为空");
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            switch (number){
                case  1:
                    transaction.add(R.id.fragment_container,mInformationFragment);
                    break;
                case 2:
                    if (strUseMap.equals("1")){
                        transaction.add(R.id.fragment_container,mTrackAndPathFragment,
                                "flag_track");
                    }else {
                        transaction.add(R.id.fragment_container,mTrackAndPathGaodeFragment,
                                "flag_track");
                    }
                    // Track and path have no fragment callback to this activity, so their title
                    // bars are set directly while the fragment is being added.
                    showTrack();
                    break;
                case 3:
                    if (strUseMap.equals("1")){
                        transaction.add(R.id.fragment_container,mTrackAndPathFragment,
                                "flag_path");
                    }else {
                        transaction.add(R.id.fragment_container,mTrackAndPathGaodeFragment,
                                "flag_path");
                    }
                    showPath();
                    break;
                case 4:
                    transaction.add(R.id.fragment_container,mContralFragment);
                    break;

                // Any unknown number, such as 0 or 5, falls back to the information fragment.
                default: transaction.add(R.id.fragment_container,mInformationFragment);
                    Log.e("FragmentContainer","default");
                    break;
            }
            transaction.commit();
        }

    }

    /**
     * 显示InformationFragment
     */
    private void showInformation(){
        // Resets all four tabs to the default background and then highlights this one; every show*
        // method does the same.
        setDefaultColorAndDrawable();
        mButtonInformation.setBackgroundResource(R.color.color_button);//tab的颜色
        //设置标题
        setTitle(R.string.information);
        //设置右侧按钮的可见性
        setRightButtonVisibility(true);
        setRightTextVisibility(false);
        setRightButton2Visibility(false);
        setRightButtonBackground(R.drawable.edit);
        // The edit button opens EditInformationActivity for the current DEVICEID.
        setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
            @Override
            public void onTitleBarRightButtonClickListener() {

                Intent intent=new Intent(FragmentContainerActivity.this,EditInformationActivity.class);
                intent.putExtra("DEVICEID",strDeviceId);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示TrackFragment
     */
    private void showTrack(){
        // Hides all right-hand title-bar controls because the track tab uses none of them.
        setDefaultColorAndDrawable();
        mButtonTrack.setBackgroundResource(R.color.color_button);
        //设置标题
        setTitle(R.string.track);
        //设置右侧textview的内容和可见性
        setRightTextVisibility(false);
        setRightButtonVisibility(false);
        setRightButton2Visibility(false);
        // Records tab 2 so onStart reopens the track tab.
        intent.putExtra("intent_flag",2);
    }

    /**
     * 显示PathFragment
     */
    private void showPath(){
        // The path tab uses two title buttons: the first opens the time-range popup and the second
        // opens the playback settings dialog.
        setDefaultColorAndDrawable();
        mButtonPath.setBackgroundResource(R.color.color_button);
        //设置标题
        setTitle(R.string.path_palyback);
        setRightTextVisibility(false);
        //设置右侧button的背景，并添加监听器
        setRightButtonVisibility(true);
        setRightButtonBackground(R.drawable.title_right_pathreplay);
        // A new listener replaces any earlier one, since the information tab also sets a
        // right-button listener.
        setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
            @Override
            public void onTitleBarRightButtonClickListener() {
                showTimeChoicePopupWindow();
            }
        });

        setRightButton2Visibility(true);
        setRightButton2Background(R.drawable.title_right_track);
        // The second button's listener opens showPathSettingDialog.
        setOnTitleBarRightButton2ClickListener(new OnTitleBarRightButton2ClickListener() {
            @Override
            public void onTitleBarRightButton2ClickListener() {
                showPathSettingDialog();
            }
        });
    }

    /**
     * 显示ControlFragment
     */
    private void showContral(){
        // The control tab shows a right-hand text in place of buttons, which opens the command
        // history for this DEVICEID.
        setDefaultColorAndDrawable();
        mButtonContral.setBackgroundResource(R.color.color_button);
        //设置标题
        setTitle(R.string.remote_contral_command);
        //设置右侧textview的内容和可见性
        setRightContent("控制历史");
        setRightTextVisibility(true);
        setRightButtonVisibility(false);
        setRightButton2Visibility(false);
        // Each call installs a new text listener, so repeated calls keep only the latest one.
        setOnTitleBarRightTextClickListener(new OnTitleBarRightTextClickListener() {
            @Override
            public void onTitleBarRightTextClickListener() {
                Intent intent=new Intent(FragmentContainerActivity.this,ContralHistoryActivity.class);
                intent.putExtra("DEVICEID",strDeviceId);
                startActivity(intent);
            }
        });

    }

    /**
     * showPathSetting Dialog
     */
    private void showPathSettingDialog(){
        // Builds a dialog from the saved preferences; pressing the negative button leaves the
        // preferences unchanged.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("播放显示方法");
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_pathfragment_setting,null);
        final RadioButton radioButtonLine= (RadioButton) view.findViewById(R.id.rb_pathfragment_drawline);
        final RadioButton radioButtonPoint=(RadioButton)view.findViewById(R.id.rb_pathfragment_drawpoint);
        final Switch switchInfowindow= (Switch) view.findViewById(R.id.switch_pathfragment_inforwindow);

        // Prefills the radios and the switch from SharedPreferences, so the dialog opens on the
        // last saved choice.
        playMethod=mSharedPreferencesManager.getPlayMethod();
        if (playMethod){
            radioButtonLine.setChecked(true);
        }else {
            radioButtonPoint.setChecked(true);
        }
        switchInfowindow.setChecked(mSharedPreferencesManager.getShowInforWindow());

        builder.setView(view);

        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // If neither radio is checked, playMethod keeps the value loaded when the dialog
                // opened.
                if (radioButtonLine.isChecked()){
                    playMethod=true;
                }else if (radioButtonPoint.isChecked()){
                    playMethod=false;
                }

                mSharedPreferencesManager.savePlayMethod(playMethod);

                mSharedPreferencesManager.saveShowInforWindow(switchInfowindow.isChecked());

                // After saving, the map fragment picked by the stored map choice is told to start
                // playback from this container.
                if (strUseMap.equals("1")){
                    mTrackAndPathFragment.startPlayFromContainer();
                }else {
                    mTrackAndPathGaodeFragment.startPlayFromContainer();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();

    }

    @Override
    public void onInformationFragmentShownListener() {
        showInformation();
    }

    @Override
    public void onContralFragmentShownListener() {
        showContral();
    }

    /**
     * 监听showPathFragment的监听器
     */
    @Override
    public void showPopupWindowListener() {
        // Opens the popup when none has been built yet or the current one is closed; while one is
        // showing, the request is ignored.
        if (mPopupWindow!=null&&!mPopupWindow.isShowing()){
            showTimeChoicePopupWindow();
        }else if (mPopupWindow==null){
            showTimeChoicePopupWindow();
        }
    }

    /**
     * 设置默认颜色和图片
     */
    private void setDefaultColorAndDrawable(){
        // Resets every tab button to the unselected colour, so the caller's highlight is the only
        // one left.
        mButtonInformation.setBackgroundResource(R.color.color_fragment_button_background);
        mButtonTrack.setBackgroundResource(R.color.color_fragment_button_background);
        mButtonPath.setBackgroundResource(R.color.color_fragment_button_background);
        mButtonContral.setBackgroundResource(R.color.color_fragment_button_background);
    }

    /**
     * 根据开始和结束时间获取replay
     */
    private void getHistoryPath(){
        // The same start and end strings go to getHistoryPath on TrackAndPathFragment or to
        // getHistoryPathGaode on the other fragment.
        if (strUseMap.equals("1")){
            mTrackAndPathFragment.getHistoryPath(startTime,endTime);
        }else {
            mTrackAndPathGaodeFragment.getHistoryPathGaode(startTime,endTime);
        }

    }

    /**
     * 选择日期的popupwindow
     */
    public void showTimeChoicePopupWindow(){
        //获取布局文件
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_path_timechoice,null);

        // checkedNumber restores the last choice: 1 today, 2 yesterday, 3 the day before
        // yesterday, 4 custom.
        RadioButton buttonToday= (RadioButton) view.findViewById(R.id.rb_pathfragment_todoay);
        RadioButton buttonYesterday=(RadioButton) view.findViewById(R.id.rb_pathfragment_yestoday);
        RadioButton buttonBeforeYesterday= (RadioButton) view.findViewById(R.id.rb_pathfragment_beforeyestoday);
        RadioButton buttonCustom= (RadioButton) view.findViewById(R.id.rb_pathfragment_custom);

        //获取初始显示的按钮
        switch (checkedNumber){
            case 1:
                buttonToday.setChecked(true);
                break;
            case 2:
                buttonYesterday.setChecked(true);
                break;
            case 3:
                buttonBeforeYesterday.setChecked(true);
                break;
            case 4:
                buttonCustom.setChecked(true);
                break;
            default:
                break;
        }

        // The preset buttons dismiss the popup, build a range, query it and record their index.
        buttonToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCalendar=Calendar.getInstance();
                // Today runs from midnight to now; at 14:30:05 the range is today's date at
                // 00:00:00 through today's date at 14:30:05.
                startTime=mSimpleDateFormatNohour.format(mCalendar.getTime())+" 00:00:00";
                endTime=mSimpleDateFormatHavehour.format(mCalendar.getTime());
                getHistoryPath();
                checkedNumber=1;
            }
        });
        buttonYesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.dismiss();
                mCalendar=Calendar.getInstance();
                // Yesterday runs from yesterday's midnight to today's midnight, so end is
                // formatted before the calendar moves back one day.
                endTime=mSimpleDateFormatNohour.format(mCalendar.getTime())+" 00:00:00";
                mCalendar.add(Calendar.DAY_OF_MONTH,-1);
                startTime=mSimpleDateFormatNohour.format(mCalendar.getTime())+" 00:00:00";
                getHistoryPath();
                checkedNumber=2;
            }
        });
        buttonBeforeYesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mCalendar=Calendar.getInstance();
                // Moves back one day for the end midnight and one more for the start, giving the
                // whole day before yesterday.
                mCalendar.add(Calendar.DAY_OF_MONTH,-1);
                endTime=mSimpleDateFormatNohour.format(mCalendar.getTime())+" 00:00:00";
                mCalendar.add(Calendar.DAY_OF_MONTH,-1);
                startTime=mSimpleDateFormatNohour.format(mCalendar.getTime())+" 00:00:00";
                getHistoryPath();
                checkedNumber=3;
            }
        });
        buttonCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom is recorded as chosen even if its dialog is later cancelled, and the
                // popup stays open until that dialog's confirm button accepts a valid range.
                checkedNumber=4;
                showTimeChoiceDialog();
            }
        });

        // Built after the button listeners but before any click can happen, so their mPopupWindow
        // references point to this popup.
        mPopupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //设置焦点
        mPopupWindow.setFocusable(true);
        //设置背景
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_popupwindow));
        //设置消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // The popup drops down below the view returned by getButton().
        if (!mPopupWindow.isShowing()){
            mPopupWindow.showAsDropDown(getButton());
        }

    }

    /**
     * 修改日期的dialog
     */
    private void showTimeChoiceDialog() {
        // Defaults to a range from today's midnight to now, and lets either end be changed through
        // showTimePickerDialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.choice_replaytime);
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_replaytimechoice,null);
        final TextView mTextViewStartTime= (TextView) view.findViewById(R.id.tv_dialog_timechoice_startcontent);
        final TextView mTextViewEndTime= (TextView) view.findViewById(R.id.tv_dialog_timechoice_endcontent);
        mCalendar=Calendar.getInstance();
        // These local formats shadow the fields; the "HH:mm" form has no seconds, so the confirm
        // handler appends ":00".
        final SimpleDateFormat mSimpleDateFormatNohour=new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat mSimpleDateFormatHavehour =new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Subtracts the current hours and minutes from now; at 14:30:45 that removes 870 minutes
        // (52,200,000 ms) and leaves today's 00:00:45, so the seconds and milliseconds remain.
        startTimeJudge=mCalendar.getTimeInMillis()-
                (mCalendar.getTime().getHours()*60+mCalendar.getTime().getMinutes())*60*1000;
        endTimeJudge=mCalendar.getTimeInMillis();
        nowTimeJudge=mCalendar.getTimeInMillis();



        // The initial texts match the initial judge values: today at 00:00 and the current minute.
        mTextViewStartTime.setText(mSimpleDateFormatNohour.format(mCalendar.getTime())+" 00:00");
        mTextViewEndTime.setText(mSimpleDateFormatHavehour.format(mCalendar.getTime()));

        mTextViewStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog((TextView) v);
            }
        });
        mTextViewEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog((TextView) v);
            }
        });


        builder.setView(view);

        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text views hold "yyyy-MM-dd HH:mm", so adding ":00" gives the "yyyy-MM-dd
                // HH:mm:ss" form used by the preset buttons.
                startTime=mTextViewStartTime.getText().toString()+":00";
                endTime=mTextViewEndTime.getText().toString()+":00";

                Log.e("Tag","staTime-->"+startTimeJudge);
                Log.e("Tag","nowTime-->"+nowTimeJudge);
                Log.e("Tag","endTime-->"+endTimeJudge);

                // The query runs and the popup closes only when the end value is strictly greater
                // than the start; otherwise an error dialog appears and the popup stays.
                if (compareStartEndTime()){
                    getHistoryPath();
                    mPopupWindow.dismiss();
                }else {
                    showFailDialog("结束时间须大于开始时间");
                }


            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();

    }

    /**
     * 修改时间的dialog
     */
    private void showTimePickerDialog(final TextView textView) {

        // The same picker edits either end; which judge value it updates is chosen by the id of
        // the text view passed in.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);

        builder.setTitle(R.string.choice_time);

        View timePickerView=LayoutInflater.from(this).inflate(R.layout.dialog_replay_timepicker,null);
        final DatePicker mDatePicker= (DatePicker) timePickerView.findViewById(R.id.dp_dialog_replay);
        final TimePicker mTimePicker= (TimePicker) timePickerView.findViewById(R.id.tp_dialog_replay);
        mTimePicker.setIs24HourView(true);

        // For the start field the time picker is preset to 00:00; the end field keeps the picker's
        // initial time.
        if (textView.getId()==
                R.id.tv_dialog_timechoice_startcontent){
            mTimePicker.setCurrentHour(0);
            mTimePicker.setCurrentMinute(0);
        }


        builder.setView(timePickerView);

        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (textView.getId()==
                        R.id.tv_dialog_timechoice_startcontent){
                    // Takes the calendar view's millisecond date, subtracts the current hour and
                    // minute, and adds the picked ones; at 14:30 with 08:15 picked, 870 minutes
                    // are removed and 495 added, a net change of -22,500,000 ms. The largest term,
                    // 1439 minutes times 60,000, is 86,340,000 and fits in an int.
                    long staTime=mDatePicker.getCalendarView().getDate();
                    Calendar calendar=Calendar.getInstance();
                    startTimeJudge=staTime-
                            (calendar.getTime().getHours()*60+calendar.getTime().getMinutes())*60*1000
                            +(mTimePicker.getCurrentHour().intValue()*60  + mTimePicker.getCurrentMinute().intValue())*60*1000;
                }else {
                    // The end value is the picked date's millisecond value plus the picked hour
                    // and minute. As with the start value, the current time of day is
                    // subtracted.
                    Calendar calendar=Calendar.getInstance();
                    endTimeJudge=mDatePicker.getCalendarView().getDate()-
                            (calendar.getTime().getHours()*60+calendar.getTime().getMinutes())*60*1000+
                            (mTimePicker.getCurrentHour().intValue()*60  + mTimePicker.getCurrentMinute().intValue())*60*1000;
                }
                Log.e("Tag","start->"+startTimeJudge);
                Log.e("Tag","now--->"+nowTimeJudge);

                // Builds "yyyy-MM-dd HH:mm" by hand; DatePicker months start at 0, so 1 is added
                // before padding, and month index 0 becomes "01".
                textView.setText(mDatePicker.getYear() + "-" + (changeTimeType(mDatePicker.getMonth() + 1)) + "-"
                        + changeTimeType(mDatePicker.getDayOfMonth()) + " "
                        + changeTimeType(mTimePicker.getCurrentHour().intValue()) + ":"
                        + changeTimeType(mTimePicker.getCurrentMinute().intValue()));


            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();

    }

    /**
     * dialog显示修改错误的信息
     */
    private void showFailDialog(String message){
        // Shows a message whose only button closes it.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(message);
        // Not cancelable, so back or an outside tap does not close it; only the confirm button
        // does.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }

    /**
     * 改变时间类型
     */
    private String changeTimeType(int  time){
        // Pads values 0 to 9 to two digits, so 7 becomes "07" and 12 stays "12".
        if (time<10){
            return "0"+time;
        }else {
            return time+"";
        }
    }

    /**
     * 比较开始和结束时间
     */
    private boolean compareStartEndTime(){
        // The check is strict, so a start equal to the end counts as invalid.
        if (endTimeJudge>startTimeJudge ){
            return true;
        }else {
            return false;
        }
    }
}
