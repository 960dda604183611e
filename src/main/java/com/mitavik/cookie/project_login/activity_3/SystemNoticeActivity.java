/*
 * Fetches the system notice list once, when the screen is created, and shows it in a ListView
 * through NoticeAdapter. The list-loaded callback only posts the list to BackHandler, which hands
 * it to the adapter and refreshes the view.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.NoticeAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.NoticeInfo;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.List;

public class SystemNoticeActivity extends BaseActivity{
    private ListView listView;

    private NoticeAdapter mAdapter;

    private NetWorkOperate mNetWorkOperate;

    private BackHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        setBackVisibility(true);
        setTitle(R.string.system_notice);

        listView = (ListView)findViewById(R.id.listView);
        // The adapter starts with no data; the list appears only after the network result arrives.
        mAdapter = new NoticeAdapter();
        listView.setAdapter(mAdapter);
        mNetWorkOperate = new NetWorkOperate();
        handler = new BackHandler();
        mNetWorkOperate.setOnNoticeListener(new NetWorkOperate.OnNoticeListener() {
            @Override
            public void onNoticeList(List<NoticeInfo> obj) {
                Message message = new Message();
                // BackHandler checks for this same what value, so the two must stay equal for the
                // list to be shown.
                message.what = 4097;
                message.obj = obj;
                handler.sendMessage(message);
            }

            @Override
            public void onNotice(NoticeInfo obj) {

            }
        });
        // Issued after the listener is registered, so the result has somewhere to go.
        mNetWorkOperate.getNoticeList();
    }

    private class BackHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 4097)
            {
                List<NoticeInfo> mList = (List<NoticeInfo>) msg.obj;
                // setData alone does not redraw the list; notifyDataSetChanged makes the ListView
                // rebind its rows.
                mAdapter.setData(mList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
