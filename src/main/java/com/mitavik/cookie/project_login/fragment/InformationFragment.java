/*
 * Shows one device's details as a list. onCreateView wires the ListView, a loading dialog the user
 * can't cancel, a Handler and two network callbacks. Each onResume then shows the dialog and
 * requests the device info with the stored token. A reply whose ret is "0" is turned into rows in
 * a fixed order and a new adapter. Both success and failure post a Message to the Handler, which
 * closes the dialog and either attaches the adapter or shows the failure text kept in strMessage.
 * Rows 1 and 2 open alarm and online/offline detail screens with the device id, and the host
 * activity is notified on start and whenever the fragment is unhidden.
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
import com.mitavik.cookie.project_login.activity_3.CarWarningActivity;
import com.mitavik.cookie.project_login.activity_3.OfflineInfomationActivity;
import com.mitavik.cookie.project_login.activity_3.OnlineInformationActivity;
import com.mitavik.cookie.project_login.adapter.InformationFragmentAdapter;
import com.mitavik.cookie.project_login.data.AdapterInformationFragmentData;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.dialogfragment.LoadingDialogFragment;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceFragmentInformation;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.mitavik.cookie.project_login.utils.StringU;

import java.util.ArrayList;
import java.util.List;

/*设备界面-信息*/
public class InformationFragment extends Fragment {

    //联网
    private NetWorkOperate mNetWorkOperate;
    //List
    private List<AdapterInformationFragmentData> mList;
    //Adapter
    private InformationFragmentAdapter adapter;
    //ListView
    private ListView mListView;
    //dialog
    private LoadingDialogFragment mLoadingDialogFragment;
    //回调
    private OnInformationFragmentShownListener listener;
    //Handler
    private InformationFragmentHandler handler;
    //Message handler发送出去的消息
    private String strMessage;
    //设备id，由参数传入
    private String deviceId;
    //Token
    private String strToken;

    /**
     * Builds the view and registers every listener but sends no request; the first request goes
     * out in onResume, after the callbacks set here are in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information,container,false);
        //联网请求
        mNetWorkOperate = new NetWorkOperate();
        //dialog
        mLoadingDialogFragment = new LoadingDialogFragment();
        // Back press and outside touches can't close the dialog; only the Handler dismisses it,
        // once a reply or a failure has arrived.
        mLoadingDialogFragment.setCancelable(false);
        //handler
        handler = new InformationFragmentHandler();
        //Token
        SharedPreferencesManager mSharedPreferencesManager = new SharedPreferencesManager(getActivity());
        // Read once here and reused by every request made in onResume.
        strToken = mSharedPreferencesManager.getToken();
        //view的绑定
        mListView = view.findViewById(R.id.lv_informationfragment);
        //list
        mList = new ArrayList<>();
        /* 点击事件 */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Positions follow the order rows are built in the reply callback: 0 is the header, 1
            // is "车辆报警", 2 is the online/offline detail row. Clicks on row 0 or on rows 3 and up
            // start nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //如果点的是"车辆报警"，将deviceid传到CarWarningActivity
                if (1 == position) {
                    Intent _Intent = new Intent(getActivity(), CarWarningActivity.class);
                    _Intent.putExtra("DEVICEID",deviceId);
                    startActivity(_Intent);
                }
                //如果点的是"上线详情"或"离线详情"，将deviceid传到对应的界面
                if (2 == position) {
                    Intent _Intent;
                    // Picks the screen by the row's title, which the reply callback sets to "上线详情"
                    // when deviceState is "0" and to "离线详情" otherwise. For example, deviceState
                    // "1" gives 离线详情, which opens OfflineInfomationActivity.
                    if (mList.get(2).getTitle().equals("上线详情")) {
                         _Intent = new Intent(getActivity(), OnlineInformationActivity.class);
                    }else {
                         _Intent = new Intent(getActivity(), OfflineInfomationActivity.class);
                    }
                    _Intent.putExtra("DEVICEID",deviceId);
                    startActivity(_Intent);
                }
            }
        });
        //取出传入的设备id
        deviceId = getArguments().getString("DEVICEID");
        Log.e("Tag_onResume","deviceId-->"+deviceId);

        /* 联网回调 */
        mNetWorkOperate.setOnGetDeviceFragmentInformationCompleteListener(new NetWorkOperate.OnGetDeviceFragmentInformationCompleteListener() {
            @Override
            public void onGedDeviceFragmentInformationCompleteListener(JsonBeanDeviceFragmentInformation jsonBeanDeviceFragmentInformation) {
                // The null test runs first, so getRet is never called on a missing reply. On a
                // null reply or any ret other than "0", mList and adapter stay as they were, yet
                // the message below is still sent: the dialog closes and whatever adapter was held
                // before is set again (null before any success).
                if (jsonBeanDeviceFragmentInformation != null && jsonBeanDeviceFragmentInformation.getRet().equals("0")) {
                    // onResume requests again each time the fragment resumes. A new list keeps rows
                    // from piling up on every refresh and leaves the list on screen untouched.
                    mList = new ArrayList<>();
                    //先得到值，再做判断，判断是车牌号还是设备号，用一个临时变量存在
                    String strTemp = jsonBeanDeviceFragmentInformation.getVehicleNo();
                    //如果车牌号没有得到值，则显示设备号
                    if (StringU.isEmpty(strTemp)) {
                        strTemp = jsonBeanDeviceFragmentInformation.getDeviceNumber();
                    }
                    /* icon+车牌号or设备号+终端短号 */
                    AdapterInformationFragmentData adapterInformationFragmentData3 = new AdapterInformationFragmentData(
                            "",strTemp+"\n"+jsonBeanDeviceFragmentInformation.getDeviceshortnumber(),jsonBeanDeviceFragmentInformation.getIcon());
                    // The header row has an empty title. Its text joins the plate-or-device number
                    // and the short number with "\n" so they show on two lines, and the icon goes
                    // to the three-argument constructor.
                    mList.add(adapterInformationFragmentData3);
                    /* 车辆报警 */
                    AdapterInformationFragmentData adapterInformationFragmentData4 = new AdapterInformationFragmentData("车辆报警","");
                    // The alarm row has no value text and must stay at index 1 for the click
                    // handler.
                    mList.add(adapterInformationFragmentData4);
                    /* 上线详情（在线）或者 离线详情（离线） */
                    if (jsonBeanDeviceFragmentInformation.getDeviceState().equals("0")){
                        AdapterInformationFragmentData adapterInformationFragmentData5 = new AdapterInformationFragmentData("上线详情","");
                        mList.add(adapterInformationFragmentData5);
                    }else {
                        AdapterInformationFragmentData adapterInformationFragmentData5 = new AdapterInformationFragmentData("离线详情","");
                        mList.add(adapterInformationFragmentData5);
                    }
                    /* SN：*/
                    AdapterInformationFragmentData adapterInformationFragmentData6 = new AdapterInformationFragmentData("S/N：",jsonBeanDeviceFragmentInformation.getDeviceNumber());
                    // The remaining rows are label/value pairs copied straight from the reply in a
                    // fixed order, none of them clickable.
                    mList.add(adapterInformationFragmentData6);
                    /* 车型/车牌/车架号： */
                    AdapterInformationFragmentData adapterInformationFragmentData7 = new AdapterInformationFragmentData("车型/车牌/车架号：",jsonBeanDeviceFragmentInformation.getVehicleType());
                    mList.add(adapterInformationFragmentData7);
                    /* 联系人： */
                    AdapterInformationFragmentData adapterInformationFragmentData8 = new AdapterInformationFragmentData("联系人：",jsonBeanDeviceFragmentInformation.getDriver());
                    mList.add(adapterInformationFragmentData8);
                    /* 联系电话： */
                    AdapterInformationFragmentData adapterInformationFragmentData9 = new AdapterInformationFragmentData("联系电话：",jsonBeanDeviceFragmentInformation.getDriverphone());
                    mList.add(adapterInformationFragmentData9);
                    /* 公司名称： */
                    AdapterInformationFragmentData adapterInformationFragmentData10 = new AdapterInformationFragmentData("公司名称：",jsonBeanDeviceFragmentInformation.getOrganizationName());
                    mList.add(adapterInformationFragmentData10);
                    /* SIM卡号： */
                    AdapterInformationFragmentData adapterInformationFragmentData11 = new AdapterInformationFragmentData("SIM卡号：",jsonBeanDeviceFragmentInformation.getSIMNumber());
                    mList.add(adapterInformationFragmentData11);
                    /* SIM卡状态： */
                    AdapterInformationFragmentData adapterInformationFragmentData12 = new AdapterInformationFragmentData("SIM卡状态：",jsonBeanDeviceFragmentInformation.getSIMType());
                    mList.add(adapterInformationFragmentData12);
                    /* 激活时间： */
                    AdapterInformationFragmentData adapterInformationFragmentData13 = new AdapterInformationFragmentData("激活时间：",jsonBeanDeviceFragmentInformation.getActivationTime());
                    mList.add(adapterInformationFragmentData13);
                    /* 安装时间： */
                    AdapterInformationFragmentData adapterInformationFragmentData14 = new AdapterInformationFragmentData("安装时间：",jsonBeanDeviceFragmentInformation.getInstallationTime());
                    mList.add(adapterInformationFragmentData14);
                    /* 分组： */
                    AdapterInformationFragmentData adapterInformationFragmentData15 = new AdapterInformationFragmentData("分组：",jsonBeanDeviceFragmentInformation.getGroupName());
                    mList.add(adapterInformationFragmentData15);
                    /* 平台有效期： */
                    AdapterInformationFragmentData adapterInformationFragmentData16 = new AdapterInformationFragmentData("平台有效期：",jsonBeanDeviceFragmentInformation.getValidDate());
                    mList.add(adapterInformationFragmentData16);
                    // The adapter is only built here; the Handler attaches it, so the ListView is
                    // changed on the thread that created the Handler.
                    adapter = new InformationFragmentAdapter(getContext(),mList);
                }
                /* 发送handler */
                Message _Message = new Message();
                // arg1 1 marks a finished reply, and the Handler treats any other value as a
                // failure.
                _Message.arg1 = 1;
                handler.sendMessage(_Message);
            }
        });

        /* 获取网络异常回执 */
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                // The Handler reads the text from this field rather than from the Message, so it
                // is stored before the message is sent.
                strMessage = message;
                Message _Message = new Message();
                _Message.arg1 = 2;
                handler.sendMessage(_Message);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // This runs on every return to the foreground, so the list is fetched again each time. The
        // isAdded check stops the dialog from being shown twice while an earlier request is still
        // pending.
        super.onResume();
        //LoadingDialogFragment
        if (!mLoadingDialogFragment.isAdded()) {
            // Shown through the activity's framework FragmentManager under the tag
            // "LoadingDialog".
            mLoadingDialogFragment.show(getActivity().getFragmentManager(),"LoadingDialog");
        }
        /* 设备界面-信息网络请求 */
        mNetWorkOperate.getDeviceFragmentInformation(deviceId,strToken);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast requires the host activity to implement OnInformationFragmentShownListener;
        // otherwise it throws ClassCastException.
        listener = (OnInformationFragmentShownListener) getActivity();
        listener.onInformationFragmentShownListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onStart doesn't run when a hidden fragment is shown again with show/hide, so the unhide
        // case notifies the activity here too.
        if (!hidden) {
            listener = (OnInformationFragmentShownListener) getActivity();
            listener.onInformationFragmentShownListener();
        }
    }

    /* 显示网络异常信息 */
    private void showLoginFailDialog(String strMessage) {
        // Returns when the fragment is detached, because building the dialog needs a live Context.
        if (!isAdded() || getContext() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(strMessage);
        builder.setCancelable(false);
        // The listener is empty: clicking OK just dismisses the dialog. With setCancelable(false),
        // that button is the only way to close it.
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Created in onCreateView on the UI thread, so messages run on the main Looper, where the
     * views can be updated.
     */
    private class InformationFragmentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null context means the fragment is detached; the method returns before touching
            // the dialog or the ListView.
            if (getContext() == null) {
                return;
            }
            //如果有loaddialog就关掉
            if (mLoadingDialogFragment != null && mLoadingDialogFragment.isAdded()){
                mLoadingDialogFragment.dismiss();
            }
            if (1 == msg.arg1) {
                mListView.setAdapter(adapter);
            }else {
                showLoginFailDialog(strMessage);
            }
        }
    }

    /**
     * Implemented by the host activity and called from onStart and whenever the fragment becomes
     * visible again.
     */
    public interface OnInformationFragmentShownListener {
        void onInformationFragmentShownListener();
    }
}
