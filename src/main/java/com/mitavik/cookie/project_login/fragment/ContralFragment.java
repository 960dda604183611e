/*
 * Lists the commands a device supports, as received through NetWorkOperate, and opens the matching
 * settings screen when one is tapped. onCreateView reads the token from SharedPreferencesManager
 * and the device id and serial number from the arguments. It then registers the item-click and
 * network callbacks and requests the list. Network results travel as Messages to
 * ContralFragmentHandler, which fills the ListView on success or shows an alert on failure. mList
 * is shared: the result callback appends to it and the click handler indexes into it by position.
 * The host activity must implement OnContralFragmentShownListener.
 */
package com.mitavik.cookie.project_login.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.activity_2.RestoreFactorySettingActivity;
import com.mitavik.cookie.project_login.activity_2.SettingContinuousActivity;
import com.mitavik.cookie.project_login.activity_2.SettingReceiveNumberActivity;
import com.mitavik.cookie.project_login.activity_2.SettingRemoveAlarmActivity;
import com.mitavik.cookie.project_login.activity_2.SettingUploadLocateIntervalActivity;
import com.mitavik.cookie.project_login.activity_2.SettingWorkModeType1Activity;
import com.mitavik.cookie.project_login.activity_2.SettingWorkModeType2Activity;
import com.mitavik.cookie.project_login.activity_3.DelayWarningActivity;
import com.mitavik.cookie.project_login.activity_3.OnActivity;
import com.mitavik.cookie.project_login.activity_3.RechargeActivity;
import com.mitavik.cookie.project_login.activity_3.RemoteShutdownActivity;
import com.mitavik.cookie.project_login.activity_3.SensitivityActivity;
import com.mitavik.cookie.project_login.activity_3.SettingAGPSActivity;
import com.mitavik.cookie.project_login.activity_3.SettingBindingGPS;
import com.mitavik.cookie.project_login.activity_3.SettingGPSActivity;
import com.mitavik.cookie.project_login.activity_3.SettingOilElectricityOffActivity;
import com.mitavik.cookie.project_login.activity_3.SettingOilElectricityOnActivity;
import com.mitavik.cookie.project_login.activity_3.SettingTimingLocateIntervalType1Activity;
import com.mitavik.cookie.project_login.activity_3.SettingTimingLocateIntervalType2Activity;
import com.mitavik.cookie.project_login.activity_3.SettingTimingLocateIntervalType3Activity;
import com.mitavik.cookie.project_login.activity_3.SettingTimingLocateIntervalType4Activity;
import com.mitavik.cookie.project_login.activity_3.SettingUpdataLocationActivity;
import com.mitavik.cookie.project_login.activity_3.SettingVibrateAlarmActivity;
import com.mitavik.cookie.project_login.activity_3.ZhuCheActivity;
import com.mitavik.cookie.project_login.adapter.ContralFragmentAdapter;
import com.mitavik.cookie.project_login.data.AdapterContralFragmentData;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.network.JsonBeanContralList;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

//这个界面要显示所可以的功能
public class ContralFragment extends Fragment {
    private ListView mListView;

    /**
     * Token read from shared preferences. It is sent with the list request and also passed to
     * every target screen.
     */
    private String strToken;
    /**
     * Device id from the DEVICEID argument, used in the same two places as the token.
     */
    private String strDeviceid;
    /**
     * Last failure text, written by the failure callback and read by the handler.
     */
    private String strMessage;
    private String deviceNumber;//设备的串号

    private ContralFragmentAdapter adapter;
    /**
     * Performs the list request and calls back through the two listeners set in onCreateView.
     */
    private NetWorkOperate mNetWorkOperate;
    private SharedPreferencesManager mSharedPreferencesManager;

    /**
     * Created in onCreateView, so it posts to that thread's looper. Callbacks hand results to it
     * instead of touching views directly.
     */
    private ContralFragmentHandler handler;

    /**
     * Backs both the adapter and the click lookup, so a row's position is also its index here.
     */
    private List<AdapterContralFragmentData> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contral, container, false);
        mListView = (ListView)view.findViewById(R.id.lv_contralfragment);
        mNetWorkOperate = new NetWorkOperate();
        mSharedPreferencesManager = new SharedPreferencesManager(getActivity());
        handler = new ContralFragmentHandler();
        strToken = mSharedPreferencesManager.getToken();
        // The fragment must be created with arguments holding DEVICEID and deviceNumber.
        strDeviceid = getArguments().getString("DEVICEID");
        deviceNumber = getArguments().getString("deviceNumber");//设备串号
        // Starts empty; rows appear only after a successful list response.
        mList = new ArrayList<AdapterContralFragmentData>();

        //点击的时间监听，跳转到相应的界面，中间就保存各种各样的参数
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every target screen gets the token and device id, and COMMANDID tells it which
                // command it handles.
                Intent intent = new Intent();

                intent.putExtra("TOKEN", strToken);
                intent.putExtra("DEVICEID", strDeviceid);


                // Maps the tapped row's command id to its screen. For example, 2013 opens
                // SettingUploadLocateIntervalActivity with COMMANDID 2013. The ids 1000 and 1001
                // both open RechargeActivity and differ only in the COMMANDID extra.
                switch (mList.get(position).getmStringCommandId()) {
                    case "1000":
                        intent.setClass(getActivity(), RechargeActivity.class);
                        intent.putExtra("COMMANDID", "1000");
                        break;
                    case "1001":
                        intent.setClass(getActivity(), RechargeActivity.class);
                        intent.putExtra("COMMANDID", "1001");
                        break;
                    case "1010":
                        intent.setClass(getActivity(), SettingContinuousActivity.class);
                        intent.putExtra("COMMANDID", "1010");
                        break;
                    case "1020":
                        intent.setClass(getActivity(), SettingAGPSActivity.class);
                        intent.putExtra("COMMANDID", "1020");
                        break;
                    case "1031":
                        intent.setClass(getActivity(), SettingWorkModeType2Activity.class);
                        intent.putExtra("COMMANDID", "1031");
                        // 1031 is the only case that adds deviceNumber.
                        intent.putExtra("deviceNumber",deviceNumber);//　传过去串号
                        break;
                    case "1033":
                        intent.setClass(getActivity(), ZhuCheActivity.class);
                        intent.putExtra("COMMANDID", "1033");
                        break;
                    case "1032":
                        intent.setClass(getActivity(), SettingWorkModeType1Activity.class);
                        intent.putExtra("COMMANDID", "1032");
                        break;
                    case "1050":
                        intent.setClass(getActivity(), SettingRemoveAlarmActivity.class);
                        intent.putExtra("COMMANDID", "1050");
                        break;
                    case "2011":
                        intent.setClass(getActivity(), SettingTimingLocateIntervalType1Activity.class);
                        intent.putExtra("COMMANDID", "2011");
                        break;
                    case "2012":
                        intent.setClass(getActivity(), SettingTimingLocateIntervalType2Activity.class);
                        intent.putExtra("COMMANDID", "2012");
                        break;
                    case "2013":
                        intent.setClass(getActivity(), SettingUploadLocateIntervalActivity.class);
                        intent.putExtra("COMMANDID", "2013");
                        break;
                    case "2014":
                        intent.setClass(getActivity(), SettingTimingLocateIntervalType3Activity.class);
                        intent.putExtra("COMMANDID", "2014");
                        break;
                    case "2015":
                        intent.setClass(getActivity(), OnActivity.class);
                        intent.putExtra("COMMANDID", "2015");
                        break;
                    case "2016":
                        intent.setClass(getActivity(), SettingTimingLocateIntervalType4Activity.class);
                        intent.putExtra("COMMANDID", "2016");
                        break;
                    case "2023":
                        intent.setClass(getActivity(), SettingReceiveNumberActivity.class);
                        intent.putExtra("COMMANDID", "2023");
                        break;
                    case "2031":
                        intent.setClass(getActivity(), DelayWarningActivity.class);
                        intent.putExtra("COMMANDID", "2031");
                        break;
                    case "2032":
                        intent.setClass(getActivity(), SettingBindingGPS.class);
                        intent.putExtra("COMMANDID", "2032");
                        break;
                    case "2099":
                        intent.setClass(getActivity(), SensitivityActivity.class);
                        intent.putExtra("COMMANDID", "2099");
                        break;
                    case "3010":
                        intent.setClass(getActivity(), RemoteShutdownActivity.class);
                        intent.putExtra("COMMANDID", "3010");
                        break;
                    case "3020":
                        intent.setClass(getActivity(), RestoreFactorySettingActivity.class);
                        intent.putExtra("COMMANDID", "3020");
                        break;
                    case "4010":
                        intent.setClass(getActivity(), SettingVibrateAlarmActivity.class);
                        intent.putExtra("COMMANDID", "4010");
                        break;
                    case "4021":
                        intent.setClass(getActivity(), SettingOilElectricityOffActivity.class);
                        intent.putExtra("COMMANDID", "4021");
                        break;
                    case "4022":
                        intent.setClass(getActivity(), SettingOilElectricityOnActivity.class);
                        intent.putExtra("COMMANDID", "4022");
                        break;
                    case "4040":
                        intent.setClass(getActivity(), SettingUpdataLocationActivity.class);
                        intent.putExtra("COMMANDID", "4040");
                        break;
                    case "4050":
                        intent.setClass(getActivity(), SettingGPSActivity.class);
                        intent.putExtra("COMMANDID", "4050");
                        break;
                    // Unknown ids set no class, so the check below skips startActivity and the tap
                    // only logs.
                    default:
                        Log.e("ContralFragment", "default");

                }

                // getComponent stays null unless a case called setClass, so an intent with no
                // target class is never started.
                if (intent.getComponent() != null) {
                    startActivity(intent);
                }


            }
        });


        // Registered before getContralList is called, so the response has a receiver.
        mNetWorkOperate.setOnGetContralListCompleteListener(new NetWorkOperate.OnGetContralListCompleteListener() {
            @Override
            public void onGetContralListCompleteListener(JsonBeanContralList mJsonBeanContralList) {
                //便利每一个数据得到名字
                if (mJsonBeanContralList.getRet().equals("0")) {
                    // Runs only when ret is "0". Each item becomes one row with its command name
                    // and id, appended in the order received.
                    for (JsonBeanContralList.DataBean dataBean : mJsonBeanContralList.getData()) {
                        mList.add(new AdapterContralFragmentData(dataBean.getCommandname(), dataBean.getCommandid()));
                    }
                    // A new adapter wraps the same mList. On any other ret, the adapter field
                    // keeps its previous value (null on first load), so no new rows are shown.
                    adapter = new ContralFragmentAdapter(getActivity(), mList);
                }


                // arg1 1 is sent whether or not ret was "0", so the handler always installs
                // whatever adapter is current.
                Message message = new Message();
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String str) {
                // Stored in a field because the Message carries only arg1; the handler reads it
                // back for the dialog.
                strMessage = str;
                Message message = new Message();
                // arg1 2 marks failure; the handler treats any value other than 1 the same way.
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        });


        // Starts the request once both callbacks are in place; results arrive later through them.
        mNetWorkOperate.getContralList(strToken, strDeviceid);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // The cast needs the host activity to implement OnContralFragmentShownListener, otherwise
        // it throws ClassCastException. The host is notified each time the fragment starts.
        listener = (OnContralFragmentShownListener) getActivity();
        listener.onContralFragmentShownListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible sends a notification. This covers show/hide transactions,
        // where onStart does not run again.
        if (!hidden) {
            listener = (OnContralFragmentShownListener) getActivity();
            listener.onContralFragmentShownListener();
        }
    }

    //通知主界面该页已显示
    public interface OnContralFragmentShownListener {
        public void onContralFragmentShownListener();
    }

    /**
     * Reassigned from getActivity on every notification rather than once at attach.
     */
    private OnContralFragmentShownListener listener;

    /**
     * Shows str in a non-cancelable alert whose only way out is the OK button. The button's
     * listener is empty, and the button closes the dialog by itself.
     */
    private void showLoginFailDialog(String str) {
        // Returns when detached, since the builder needs a Context.
        if (getContext() == null) {
            return;
        }
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getContext());
        mAlertDialog.setMessage(str);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = mAlertDialog.create();
        dialog.show();
    }

    /**
     * Runs on the looper of the thread that built it and turns the two kinds of message into UI
     * updates.
     */
    private class ContralFragmentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A response that arrives after the fragment is detached is dropped instead of
            // touching views.
            if (getContext() == null) {
                return;
            }
            // 1 installs the adapter built by the success callback; any other value shows
            // strMessage, which the failure callback set.
            if (1 == msg.arg1) {
                mListView.setAdapter(adapter);
            } else {
                showLoginFailDialog(strMessage);
            }

        }
    }


}
