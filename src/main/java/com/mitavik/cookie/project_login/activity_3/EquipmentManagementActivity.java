/*
 * Lists devices for an account one page at a time, or lists a group's devices when FROM is 2, and
 * replaces the list with search results on demand. onCreate must call initialize before setEvent,
 * because the listeners are registered on the NetWorkOperate that initialize creates, and both
 * must run before the first request. Each network callback turns its beans into rows in sendRows
 * and posts them to the handler with arg1 1 (append a page), 2 (replace the list) or 3 (show the
 * stored failure text). The handler is created with no looper argument in onCreate, so it runs on
 * the main thread. It is where mList and page change and where moreable is re-armed.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.EquipmentManagementAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterEquipmentManagementData;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceManagerList;
import com.mitavik.cookie.project_login.network.JsonBeanGroupDeviceList;
import com.mitavik.cookie.project_login.network.JsonBeanSearch;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理界面：分页列出账户的设备，从分组管理进入（FROM 为 2）时列出该分组的设备，可按关键字搜索
 */

public class EquipmentManagementActivity extends BaseActivity {

    private ListView mListView;
    private EditText mEditTextSearch;
    private Button mButtonSearch;
    private List<AdapterEquipmentManagementData> mList;
    private EquipmentManagementAdapter adapter;
    private NetWorkOperate mNetWorkOperate;
    private EquipmentManagementActivityHandler handler;
    /**
     * strMessage carries the failure text from the callback to the handler, because the message
     * carries only arg1. A second failure before the handler runs overwrites the first.
     */
    private String strToken, strMessage;
    /**
     * mIntGroupId is sent only when mIntFrom is 2. Both are 0 when their extra is missing.
     */
    private int mIntGroupId, mIntFrom;
    //下一次滚动到底部时请求的页码
    private int page = 1;
    //只有账户设备列表在上一页有数据时才继续加载
    private boolean moreable = false;
    //搜索后不再接收账户设备列表的分页数据
    private boolean searched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_management);

        initialize();
        setEvent();
        // A group list is fetched whole. Only the account list starts paging, at page 1.
        if (mIntFrom == 2) {
            mNetWorkOperate.getGroupDevicelist(strToken, String.valueOf(mIntGroupId));
        } else {
            mNetWorkOperate.getDeviceManagerList(strToken, page);
        }
    }

    /**
     * 初始化控件
     */
    private void initialize() {
        mListView = (ListView) findViewById(R.id.lv_equipmentmanagement);
        mEditTextSearch = (EditText) findViewById(R.id.et_equipmentmanagement_search);
        mButtonSearch = (Button) findViewById(R.id.btn_equipmentmanagement_search);
        mList = new ArrayList<>();
        adapter = new EquipmentManagementAdapter(this, mList);
        mListView.setAdapter(adapter);
        strToken = getIntent().getStringExtra("TOKEN");
        mIntGroupId = getIntent().getIntExtra("GROUPID", 0);
        mIntFrom = getIntent().getIntExtra("FROM", 0);
        mNetWorkOperate = new NetWorkOperate();
        handler = new EquipmentManagementActivityHandler();

        setTitle(R.string.equipment_management);
        setBackVisibility(true);
    }

    /**
     * 设置事件监听
     */
    private void setEvent() {
        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the request so that an account page arriving later is dropped instead
                // of being appended to the search results. Nothing resets it, so paging stays off
                // for the rest of this screen.
                searched = true;
                mNetWorkOperate.getDeviceListBySearch(strToken, mEditTextSearch.getText().toString());
            }
        });
        //滚动到底部时加载下一页
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The totalItemCount > visibleItemCount check keeps a first page that fits on
                // screen from loading more. Example: with 20 rows, 8 visible and first visible 12,
                // 12 + 8 == 20, so the next page is requested.
                if (moreable && totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Cleared before the request because onScroll keeps firing while the list sits
                    // at the bottom. The handler re-arms it only when the page comes back
                    // non-empty.
                    moreable = false;
                    mNetWorkOperate.getDeviceManagerList(strToken, page);
                }
            }
        });

        mNetWorkOperate.setOnDeviceManagerListCompleteListener(new NetWorkOperate.OnDeviceManagerListCompleteListener() {
            @Override
            public void onDeviceManagerListCompleteListener(JsonBeanDeviceManagerList mJsonBeanDeviceManagerList) {
                // Account pages go as type 1, so they are appended and advance the page number.
                sendRows(1, mJsonBeanDeviceManagerList.getData());
            }
        });
        mNetWorkOperate.setOnGetGroupDeviceListCompleteListener(new NetWorkOperate.OnGetGroupDeviceListCompleteListener() {
            @Override
            public void onGetGroupDeviceListCompleteListener(JsonBeanGroupDeviceList mJsonBeanGroupDeviceList) {
                sendRows(2, mJsonBeanGroupDeviceList.getData());
            }
        });
        mNetWorkOperate.setOnGetDeviceListBySearchCompleteListener(new NetWorkOperate.OnGetDeviceListBySearchCompleteListener() {
            @Override
            public void onGetDetDeviceListBySearchCompleteListener(JsonBeanSearch mJsonBeanSearch) {
                // Search results share the bean type of the account list and go as type 2,
                // replacing the list like a group list.
                sendRows(2, mJsonBeanSearch.getData());
            }
        });
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 把设备数据转成列表行交给handler：1 追加一页，2 替换整个列表
     */
    private void sendRows(int type, List<JsonBeanDeviceManagerList.DataBean> data) {
        List<AdapterEquipmentManagementData> rows = new ArrayList<>();
        for (JsonBeanDeviceManagerList.DataBean bean : data) {
            // The icon code picks the row image. The other fields are passed in the order the
            // adapter row takes them.
            rows.add(new AdapterEquipmentManagementData(getImageId(bean.getIcon()), bean.getDeviceid(),
                    bean.getDevicenumber(), bean.getVehicleno(), bean.getVehicletype(), bean.getDriver()));
        }
        Message msg = new Message();
        msg.arg1 = type;
        msg.obj = rows;
        handler.sendMessage(msg);
    }

    /**
     * 车辆图标代码对应的图片
     */
    private int getImageId(String icon) {
        // Any code outside 4 to 8 falls to the default car image.
        switch (icon) {
            case "6": //货车
                return R.drawable.truck_list_before;
            case "4": //公交车
                return R.drawable.bus_list_before;
            case "5": //摩托车
                return R.drawable.moto_list_before;
            case "7": //小轿车
                return R.drawable.project_car_list_before;
            case "8": //工程车
                return R.drawable.project_machan_list_before;
            default:
                return R.drawable.car_list_before;
        }
    }

    /**
     * 请求失败的对话框
     */
    private void showFailDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EquipmentManagementActivity.this);
        builder.setMessage(message);
        // Not cancelable, so only the button closes it. Its listener is empty, and the dialog's
        // own dismiss on click does the rest.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    private class EquipmentManagementActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A response can arrive after the user has left. Showing a dialog or touching the
            // adapter then would act on a dead window, so late messages are dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            if (msg.arg1 == 3) {
                showFailDialog(strMessage);
                return;
            }
            List<AdapterEquipmentManagementData> rows = (List<AdapterEquipmentManagementData>) msg.obj;
            if (msg.arg1 == 1) {
                // Checked before page++, so a dropped page does not advance the page number.
                if (searched) {
                    return;
                }
                // Example: page 1 returns 10 rows, so page becomes 2 and moreable true. Page 2
                // then returns none, so page becomes 3, moreable false, and scrolling stops
                // requesting.
                page++;
                moreable = !rows.isEmpty();
            } else {
                //分组列表和搜索结果不分页
                mList.clear();
                // Clearing moreable also stops a later scroll from appending account pages beneath
                // these rows.
                moreable = false;
            }
            mList.addAll(rows);
            adapter.notifyDataSetChanged();
        }
    }
}
