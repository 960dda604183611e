/*
 * Adapter for offline records: each row shows when the device went offline, when it came back
 * online, how long it was offline and where, each under a fixed label.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterOfflineData;

import java.util.List;

/**
 * 离线记录适配器：开始、结束、时长、位置
 */
public class OfflineAdapter extends BaseAdapter {

    private List<AdapterOfflineData> mList;
    private LayoutInflater mLayoutInflater;

    public OfflineAdapter(Context context, List<AdapterOfflineData> list) {
        // Keeps the caller's list itself, so the caller's later changes show after
        // notifyDataSetChanged.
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
        // Ids are positions.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; all four texts are rewritten each call so no stale record
            // remains.
            convertView = mLayoutInflater.inflate(R.layout.adapter_offline, null);
        }
        TextView start = (TextView) convertView.findViewById(R.id.tv_adapter_offline_starttime);
        TextView end = (TextView) convertView.findViewById(R.id.tv_adapter_offline_endtime);
        TextView times = (TextView) convertView.findViewById(R.id.tv_adapter_offline_times);
        TextView location = (TextView) convertView.findViewById(R.id.tv_adapter_offline_location);
        AdapterOfflineData data = mList.get(position);
        // Each value is appended to a fixed label (offline time, online time, offline duration,
        // offline location); string concatenation turns a null value into the text null after the
        // label.
        start.setText("离线时间：" + data.getStartTime());
        end.setText("上线时间：" + data.getEndTime());
        times.setText("离线时长：" + data.getTimes());
        location.setText("离线位置：" + data.getLocation());
        return convertView;
    }
}
