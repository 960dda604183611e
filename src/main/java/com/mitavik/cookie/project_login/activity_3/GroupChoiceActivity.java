/*
 * Shows the groups of one object id as a single-choice list and returns the chosen group to the
 * caller. onCreate reads OID from the launching intent and the token from shared preferences, sets
 * up the listeners, and only then requests the groups. The network callback turns the beans into
 * rows and posts them to a main-thread Handler, which is the only place the displayed list is
 * replaced. Tapping a row marks it as the single selected row and remembers its id and name; the
 * title bar's right button puts these into the launching intent and finishes with result code 2.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.GroupChoiceAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterGroupChoiceData;
import com.mitavik.cookie.project_login.network.JsonBeanGetGroupDataByOid;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组选择界面
 */

public class GroupChoiceActivity extends BaseActivity {

    private NetWorkOperate mNetWorkOperate;
    private String strOid, strToken, strMessage;
    private GroupChoiceActivityHandler handler;
    private ListView mListViewGroupChoice;
    private List<AdapterGroupChoiceData> mLists;
    private GroupChoiceAdapter adapter;
    /**
     * The launching intent is kept so the result is sent back on the same object, which still
     * carries its OID extra.
     */
    private Intent intent;
    private String strGroupName;
    /**
     * Stays 0, with strGroupName null, until a row is tapped; those are the values returned if the
     * user confirms without choosing a row.
     */
    private int groupid=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_choice);

        initialize();
        setEventListener();
    }

    private void initialize() {
        setTitle(R.string.group_choice);
        setBackVisibility(true);
        setRightButtonVisibility(true);
        setRightButtonBackground(R.drawable.complete);
        mListViewGroupChoice = (ListView) findViewById(R.id.lv_groupchoie);
        intent = getIntent();
        strOid = intent.getStringExtra("OID");
        // The token comes from the shared preferences manager inherited from BaseActivity.
        strToken = mSharedPreferencesManager.getToken();

        mNetWorkOperate = new NetWorkOperate();
        // Created on the UI thread during onCreate, so the no-argument Handler is bound to the
        // main looper and handleMessage runs there.
        handler = new GroupChoiceActivityHandler();
        mLists = new ArrayList<>();

        // mLists is the adapter's backing list, so it is changed in place with clear and addAll
        // and is never reassigned.
        adapter = new GroupChoiceAdapter(this, mLists);
        mListViewGroupChoice.setAdapter(adapter);

    }

    private void setEventListener() {
        //标题栏右键点击监听
        setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
            @Override
            public void onTitleBarRightButtonClickListener() {
                intent.putExtra("GROUPID", groupid);
                intent.putExtra("GROUPNAME", strGroupName);
                // Result code 2 plus the GROUPID and GROUPNAME extras is what the calling screen
                // receives.
                setResult(2, intent);
                finish();
            }
        });

        mListViewGroupChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                groupid = mLists.get(position).getGroupid();
                strGroupName = mLists.get(position).getGroupName();
                // Every row is cleared before the tapped one is marked, so at most one row is
                // selected; tapping row 2 after row 0 leaves only row 2 set.
                for (int i = 0; i < parent.getCount(); i++) {
                    mLists.get(i).setSelected(false);
                }
                mLists.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
        mNetWorkOperate.setOnGetGroupDataByOidCompleteListener(new NetWorkOperate.OnGetGroupDataByOidCompleteListener() {
            @Override
            public void onGetGroupDataByOidCompleteListener(JsonBeanGetGroupDataByOid jsonBeanGetGroupDataByOid) {
                // Rows go into a new list that is passed through the handler, so mLists is changed
                // only in handleMessage; every row starts unselected.
                List<AdapterGroupChoiceData> rows = new ArrayList<>();
                for(JsonBeanGetGroupDataByOid.DataBean bean:jsonBeanGetGroupDataByOid.getData()){
                    rows.add(new AdapterGroupChoiceData(bean.getGroupname(),bean.getGroupid(),false));
                }
                Message msg = new Message();
                // arg1 1 means the rows are in obj; 2 means failure, with the text already stored
                // in strMessage.
                msg.arg1 = 1;
                msg.obj = rows;
                handler.sendMessage(msg);
            }
        });
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                strMessage = message;
                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }
        });

        // The request is sent last, after both listeners are registered, so no response can arrive
        // without its callback.
        mNetWorkOperate.getGroupDataByOid(strOid, strToken);
    }

    /**
     * 登录失败的对话框
     */
    private void showLoginFailDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GroupChoiceActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        finish();
    }

    private class GroupChoiceActivityHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive while the activity is closing are dropped, so no list update or
            // dialog touches a dead window.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            if (msg.arg1 == 1) {
                mLists.clear();
                mLists.addAll((List<AdapterGroupChoiceData>) msg.obj);
                // Re-attaching the adapter makes the ListView rebuild its rows from the refilled
                // mLists.
                mListViewGroupChoice.setAdapter(adapter);
            } else {
                // 登录失败弹出对话框
                showLoginFailDialog(strMessage);
            }
        }
    }
}
