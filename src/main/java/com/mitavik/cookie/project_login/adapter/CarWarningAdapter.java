/*
 * Adapter that shows one row per alarm record of a single device, with the alarm type and time,
 * read from the list given to the constructor.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterCarWarningData;

import java.util.List;

/**
 * 单个设备的报警列表适配器：报警类型和时间
 */
public class CarWarningAdapter extends BaseAdapter {

    private List<AdapterCarWarningData> mList;
    private LayoutInflater mLayoutInflater;

    public CarWarningAdapter(Context context, List<AdapterCarWarningData> list) {
        // Stores the caller's list reference, so records the caller adds show up after it calls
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
        // The position doubles as the id, so an id names a different record once the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both fields are set on every call, so it never keeps
        // the previous record's text.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_carwarning, null);
        }
        TextView type = (TextView) convertView.findViewById(R.id.tv_adapter_carwarning_type);
        TextView time = (TextView) convertView.findViewById(R.id.tv_adapter_carwarning_time);
        AdapterCarWarningData data = mList.get(position);
        type.setText(data.getWarnintType());
        time.setText(data.getTime());
        return convertView;
    }
}
