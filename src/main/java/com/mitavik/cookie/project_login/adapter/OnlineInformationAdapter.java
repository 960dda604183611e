/*
 * Adapter for online and offline records: each row shows whether the device came online or went
 * offline, and when.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterOnlineInformationData;

import java.util.List;

/**
 * 上下线记录适配器：上线或离线，以及时间
 */
public class OnlineInformationAdapter extends BaseAdapter {

    private List<AdapterOnlineInformationData> mList;
    private LayoutInflater mLayoutInflater;

    public OnlineInformationAdapter(Context context, List<AdapterOnlineInformationData> list) {
        // The caller's list is held by reference, not copied.
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position stands in as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; both fields are refilled below.
            convertView = mLayoutInflater.inflate(R.layout.adapter_onlineinformation, null);
        }
        TextView state = (TextView) convertView.findViewById(R.id.tv_adapter_onlineinformation_state);
        TextView time = (TextView) convertView.findViewById(R.id.tv_adapter_onlineinformation_time);
        AdapterOnlineInformationData data = mList.get(position);
        // The boolean picks the label: true shows 上线 (online), false shows 离线 (offline).
        state.setText(data.isOnline() ? "上线" : "离线");
        time.setText(data.getTime());
        return convertView;
    }
}
