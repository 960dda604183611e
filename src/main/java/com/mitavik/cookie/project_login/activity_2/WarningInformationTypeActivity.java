/*
 * Loads the warning types for the stored token and shows them in a ListView. onCreate builds the
 * views, the adapter and a NetWorkOperate, registers its callbacks, then sends one GET. The GET
 * callback turns each returned entry into a row with a boolean state and hands the rows to a
 * Handler, which appends them to the adapter's backing list and refreshes the view. A network
 * failure instead stores its text in strMessage and makes the handler show a dialog. The adapter
 * is given the same token and the same NetWorkOperate instance.
 */
package com.mitavik.cookie.project_login.activity_2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.WarningInformationTypeAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterWarningInformationTypeData;
import com.mitavik.cookie.project_login.network.JsonBeanWarningTypeDataGet;
import com.mitavik.cookie.project_login.network.JsonBeanWarningTypeDataPost;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

public class WarningInformationTypeActivity extends BaseActivity {
    /*变量------------------------------------------------------------------------------------------*/
    private ListView mListViewType; //ListView控件

    private WarningInformationTypeAdapter mWarningInformationTypeAdapter; //ListView控件Adapter

    /**
     * Read once from shared preferences in initialize; used for the GET and passed to the adapter.
     */
    private String strToken;//token
    /**
     * Set by the failure callback just before it sends arg1 0, then read by the handler when it
     * builds the dialog.
     */
    private String strMessage; //网络返回错误信息
    private NetWorkOperate mNetWorkOperate; //网络操作类
    private WarningInformationTypeHandler handler;  //handler
    /**
     * Backing list owned here and shared by reference with the adapter; it changes only inside the
     * handler, followed by notifyDataSetChanged.
     */
    private List<AdapterWarningInformationTypeData> mAdapterWarningInformationTypeDataList;


    /*方法部分--------------------------------------------------------------------------------------*/

    /**
     * 重写onCreate方法
     * _______________________________________________________________________
     * 1.设置布局文件
     * 2.设置对象初始化
     * 3.设置事件监听
     * _______________________________________________________________________
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_information_type);
        initialize();
        setEvent();
        // 监听设好后再请求，回复来得快也不会丢
        mNetWorkOperate.getWarningTypeData(strToken);
    }

    /**
     * 对象初始化方法
     */
    private void initialize() {
        mListViewType = findViewById(R.id.lv_activity_warnigninformationtype);
        strToken = mSharedPreferencesManager.getToken();
        handler = new WarningInformationTypeHandler();
        mNetWorkOperate = new NetWorkOperate();
        mAdapterWarningInformationTypeDataList = new ArrayList<>();
        // Built around the same list object, so adding to mAdapterWarningInformationTypeDataList
        // later is what fills the view.
        mWarningInformationTypeAdapter = new WarningInformationTypeAdapter(this, mAdapterWarningInformationTypeDataList, strToken, mNetWorkOperate);
        mListViewType.setAdapter(mWarningInformationTypeAdapter);//设置adapter


        setTitle(R.string.warning_information_type);
        setBackVisibility(true);
    }

    /**
     * 设置事件监听
     */
    private void setEvent() {
        mNetWorkOperate.setOnGetWarningTypeDataCompleteListener(new NetWorkOperate.OnGetWarningTypeDataCompleteListener() {
            @Override
            public void onGetWarnintTypeDataCompleteListener(JsonBeanWarningTypeDataGet warningTypeDataGet) {
                // Rows go into a fresh list rather than the adapter's list, so the shared list is
                // touched only inside handleMessage; an empty data list gives an empty rows list
                // and the view stays as it was.
                List<JsonBeanWarningTypeDataGet.DataBean> data = warningTypeDataGet.getData();
                List<AdapterWarningInformationTypeData> rows = new ArrayList<>();
                for (JsonBeanWarningTypeDataGet.DataBean dataBean : data) {
                    // Each entry maps name, code and state, with state "1" becoming true and
                    // anything else false.
                    AdapterWarningInformationTypeData warningInformationTypeData
                            = new AdapterWarningInformationTypeData(dataBean.getName(),
                            dataBean.getCode(), strintToBoolean(dataBean.getSate()));
                    rows.add(warningInformationTypeData);
                }
                // List changes are shown through the handler. arg1 1 means the data changed, and
                // arg1 0 means a failure whose text is in strMessage. New rows travel in obj.
                Message message = new Message();
                message.arg1 = 1;
                message.obj = rows;
                handler.sendMessage(message);
            }
        });

        // The post reply is received, but the listener body is empty, so nothing is done with it.
        mNetWorkOperate.setOnPostWarningTypeDataCompleteListener(new NetWorkOperate.OnPostWarningTypeDataCompleteListener() {
            @Override
            public void onPostWarningTypeDataCompleteListener(JsonBeanWarningTypeDataPost warningTypeDataPost) {

            }
        });
        // Any failure this NetWorkOperate reports ends in the same dialog, whichever request
        // caused it.
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                strMessage = message;
                Message message1 = new Message();
                message1.arg1 = 0;
                handler.sendMessage(message1);
            }
        });
    }

    /**
     * Exact, case-sensitive match: "1" gives true, while "0", "true" or " 1" give false; equals is
     * called on the argument, so it must not be null.
     */
    private boolean strintToBoolean(String strings) {
        if (strings.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /*弹出框*/
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // With cancel disabled, back and outside taps do nothing; the ensure button still closes
        // the dialog because AlertDialog buttons dismiss it after their listener runs, even an
        // empty one.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private class WarningInformationTypeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the user leaves; this skips dialogs and view updates for a
            // finishing or destroyed activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.arg1) {
                case 0: {
                    showDialog(strMessage);
                }
                break;
                case 1: {
                    // addAll appends rather than replaces, and with the single GET sent in
                    // onCreate the list is filled once; the cast relies on arg1 1 always carrying
                    // the List built in the GET callback.
                    mAdapterWarningInformationTypeDataList.addAll((List<AdapterWarningInformationTypeData>) msg.obj);
                    mWarningInformationTypeAdapter.notifyDataSetChanged();
                }
                break;
                default: {
                    Log.e("Tag", "default");
                }
            }
        }
    }


}
