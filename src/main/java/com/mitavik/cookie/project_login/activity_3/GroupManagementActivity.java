/*
 * Lists the user's groups and lets the user add, rename or delete a group, or open a group's
 * equipment screen. The token comes from the launching intent, and every request goes through one
 * NetWorkOperate whose callbacks are registered before the first fetch. Each completed add, delete
 * or rename triggers a full refetch. Each fetch result is posted to a main-thread Handler, which
 * replaces the list contents and re-attaches the adapter. Any network failure is reported in a
 * modal message dialog.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.GroupManagementAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterGroupManagementData;
import com.mitavik.cookie.project_login.network.JsonBeanAddGroupData;
import com.mitavik.cookie.project_login.network.JsonBeanDeleteGroupData;
import com.mitavik.cookie.project_login.network.JsonBeanGetGroupData;
import com.mitavik.cookie.project_login.network.JsonBeanUpdateGroupData;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组管理界面
 */

public class GroupManagementActivity extends BaseActivity {

    private ListView mListView;
    private List<AdapterGroupManagementData> mList;
    private GroupManagementAdapter adapter;
    private NetWorkOperate mNetWorkOperate;
    /**
     * mStringGroupName holds the text read from whichever name dialog was confirmed last, and
     * strMessage holds the latest failure text for the handler.
     */
    private String strToken,strMessage,mStringGroupName;
    /**
     * Shared by the add and rename dialogs. Each reassigns it when it opens, so a positive button
     * reads the field of the dialog that was inflated most recently.
     */
    private EditText mEditTextGroupName;
    private GroupManagermentActivityHandler handler;
    /**
     * The operations dialog for the tapped row is kept in a field so its three buttons can dismiss
     * it after acting.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_management);

        initialize();
        setEvent();
        //监听设置好后再请求分组
        getGroup();
    }

    /**
     * 初始化控件
     */
    private void initialize(){
        mListView = (ListView)findViewById(R.id.lv_groupmanagement);
        mList = new ArrayList<>();
        // The adapter is attached to the ListView only in the handler, once the first fetch
        // returns.
        adapter = new GroupManagementAdapter(this,mList);
        // Unlike the group choice screen, the token is taken from the TOKEN extra, not from shared
        // preferences.
        strToken = getIntent().getStringExtra("TOKEN");
        mNetWorkOperate = new NetWorkOperate();
        // Created on the UI thread, so the no-argument Handler runs handleMessage on the main
        // looper.
        handler = new GroupManagermentActivityHandler();

        setTitle(R.string.group_management);
        setBackVisibility(true);
        setRightButtonVisibility(true);
        setRightButtonBackground(R.drawable.add);
    }

    /**
     * 设置事件监听
     */
    private void setEvent(){

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //修改分组名称或删除分组
                AlertDialog.Builder builder = new AlertDialog.Builder(GroupManagementActivity.this);
                // Inflates the three-button operations dialog. The buttons read
                // mList.get(position) when pressed, so they use whatever group holds that index at
                // that moment.
                View dialogview = LayoutInflater.from(GroupManagementActivity.this).inflate(R.layout.dialog_groupmanager_operation,null);
                Button btn_rename = (Button)dialogview.findViewById(R.id.btn_dialog_groupmanager_rename);
                Button btn_delete = (Button)dialogview.findViewById(R.id.btn_dialog_groupmanager_delete);
                Button btn_enter = (Button)dialogview.findViewById(R.id.btn_dialog_groupmanager_enter);
                btn_rename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder_rename = new AlertDialog.Builder(GroupManagementActivity.this);
                        View dialogview_rename = LayoutInflater.from(GroupManagementActivity.this).inflate(R.layout.dialog_addgroup,null);
                        mEditTextGroupName = (EditText) dialogview_rename.findViewById(R.id.et_dialogaddgroup_groupname);
                        // The current name is shown only as a hint, so the field starts empty and
                        // the user has to type the full new name.
                        mEditTextGroupName.setHint(mList.get(position).getStringGroupName());
                        builder_rename.setView(dialogview_rename);
                        builder_rename.setTitle(R.string.modify_group);
                        builder_rename.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mStringGroupName = mEditTextGroupName.getText().toString();
                                // Only an exactly empty string is rejected; a name made of spaces
                                // is sent as typed. A successful rename changes nothing locally,
                                // because the update callback refetches the list.
                                if (!mStringGroupName.equals("")) {

                                    mNetWorkOperate.postUpdateGroupData(mList.get(position).getGroupId(),strToken,mStringGroupName);
                                } else {
                                    Toast.makeText(GroupManagementActivity.this, "分组名不能为空", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder_rename.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });

                        builder_rename.create().show();
                        // The operations dialog closes once the rename dialog is shown, leaving
                        // only the rename dialog on screen.
                        dialog.dismiss();
                    }
                });
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder_delete = new AlertDialog.Builder(GroupManagementActivity.this);
                        builder_delete.setMessage("是否删除分组?");
                        builder_delete.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                    // The row is not removed here; the delete callback refetches
                                    // and the handler rebuilds the list.
                                    mNetWorkOperate.postDeleteGroupData(mList.get(position).getGroupId(), strToken);
                            }
                        });
                        builder_delete.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder_delete.create().show();
                        // Closes the operations dialog as soon as the confirmation dialog is up.
                        dialog.dismiss();

                    }
                });

                btn_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent_manage = new Intent(GroupManagementActivity.this,EquipmentManagementActivity.class);
                        intent_manage.putExtra("TOKEN",strToken);
                        intent_manage.putExtra("GROUPID",mList.get(position).getGroupId());
                        // Passes the token, the row's group id and a FROM value of 2 to the
                        // equipment screen.
                        intent_manage.putExtra("FROM",2);
                        startActivity(intent_manage);
                        dialog.dismiss();
                    }
                });
                builder.setView(dialogview);
                // Assigned before show, because the button listeners above run later and need this
                // reference to dismiss it.
                dialog = builder.create();
                dialog.show();

            }
        });
        //标题栏右键监听，添加分组
        setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
            @Override
            public void onTitleBarRightButtonClickListener() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GroupManagementActivity.this);
                View dialogview = LayoutInflater.from(GroupManagementActivity.this).inflate(R.layout.dialog_addgroup,null);
                mEditTextGroupName = (EditText) dialogview.findViewById(R.id.et_dialogaddgroup_groupname);
                builder.setView(dialogview);
                builder.setTitle(R.string.add_group);
                builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mStringGroupName = mEditTextGroupName.getText().toString();
                        // The same empty-string rule as rename applies; a confirmed name is sent
                        // together with the token.
                        if (!mStringGroupName.equals("")) {

                            mNetWorkOperate.postAddGroupData(mStringGroupName,strToken);
                        } else {
                            Toast.makeText(GroupManagementActivity.this, "分组名不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

                builder.create().show();
            }
        });

        mNetWorkOperate.setOnGetGroupDataCompleteListener(new NetWorkOperate.OnGetGroupDataCompleteListener() {
            @Override
            public void onGetGroupDataCompleteListener(JsonBeanGetGroupData jsonBeanGetGroupData) {
                //列表在主线程里替换，显示中的列表不在网络线程里改动
                List<AdapterGroupManagementData> list = new ArrayList<>();
                // Any ret other than "0" sends an empty list, so the handler clears the displayed
                // groups instead of keeping the old ones.
                if(jsonBeanGetGroupData.getRet().equals("0")){
                    for(JsonBeanGetGroupData.DataBean bean : jsonBeanGetGroupData.getData()){
                        list.add(new AdapterGroupManagementData(bean.getGroupname(),bean.getGroupid()));
                    }
                }
                Message msg = new Message();
                msg.arg1 = 1;
                // The freshly built list is passed in obj, so mList is touched only on the main
                // thread.
                msg.obj = list;
                handler.sendMessage(msg);
            }
        });
        mNetWorkOperate.setOnPostAddGroupDataCompleteListener(new NetWorkOperate.OnPostAddGroupDataCompleteListener() {
            @Override
            public void onPostAddGroupDataCompleteListener(JsonBeanAddGroupData jsonBeanAddGroupData) {
                // The add response is not examined; the whole list is fetched again rather than
                // mList being edited locally.
                getGroup();
            }
        });
        mNetWorkOperate.setOnPostDeleteGroupDataCompleteListener(new NetWorkOperate.OnPostDeleteGroupDataCompleteListener() {
            @Override
            public void onPostDeleteGroupDataCompleteListener(JsonBeanDeleteGroupData jsonBeanDeleteGroupData) {
                // A completed delete also refetches, which is how the deleted row disappears.
                getGroup();
            }
        });
        mNetWorkOperate.setOnPostUpdateGroupDataCompleteListener(new NetWorkOperate.OnPostUpdateGroupDataCompleteListener() {
            @Override
            public void onPostUpdateGroupDataCompleteListener(JsonBeanUpdateGroupData jsonBeanUpdateGroupData) {
                // A completed rename refetches, so the new name comes from the server list.
                getGroup();
            }
        });
        // One failure listener serves every request on mNetWorkOperate, so a failed fetch, add,
        // delete or rename all end in the same dialog.
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取分组信息
     */
    private void getGroup(){
        // Called once at startup and again after every completed add, delete or rename, so it is
        // the single path that refills the list.
        mNetWorkOperate.getGroupData(strToken);
    }

    /**
     * 登录失败的对话框
     */
    private void showLoginFailDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GroupManagementActivity.this);
        builder.setMessage(message);
        // Not cancelable, so the dialog closes only through its ensure button, which does nothing
        // else.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.create().show();
    }

    private class GroupManagermentActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity starts finishing are ignored, so no dialog or
            // list update targets a closing window.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            if (msg.arg1 == 1) {
                mList.clear();
                mList.addAll((List<AdapterGroupManagementData>) msg.obj);
                // On the first result this attaches the adapter; on later results re-attaching
                // makes the ListView rebuild every row from mList.
                mListView.setAdapter(adapter);
            } else {
                // 登录失败弹出对话框
                showLoginFailDialog(strMessage);
            }
        }
    }
}
