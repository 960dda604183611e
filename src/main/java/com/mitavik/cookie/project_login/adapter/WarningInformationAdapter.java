/*
 * Adapter for the alarm information list: each row shows the alarm name, car number, alarm type
 * and alarm time, taken from an AdapterInformationData.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterInformationData;

import java.util.List;

/**
 * 报警信息列表适配器
 */

public class WarningInformationAdapter extends BaseAdapter {

    private List<AdapterInformationData> mList;
    private LayoutInflater mLayoutInflater;

    public WarningInformationAdapter(Context context,List<AdapterInformationData> list){
        // The caller's list is kept by reference, so new alarms the caller adds appear after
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
        // Ids are positions and change when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated only when no recycled row is offered; the four views are looked up again on
            // every call.
            convertView = mLayoutInflater.inflate(R.layout.adapter_warninginformation,null);
        }
        TextView name = (TextView)convertView.findViewById(R.id.tv_warninginformation_name);
        TextView carNumber = (TextView)convertView.findViewById(R.id.tv_warninginformation_carnumber);
        TextView type = (TextView)convertView.findViewById(R.id.tv_warninginformation_type);
        TextView time = (TextView)convertView.findViewById(R.id.tv_warninginformation_time);

        //获取集合中的一条数据
        AdapterInformationData data = mList.get(position);

        // All four fields are rewritten on every call, so a reused row never mixes values from two
        // alarms.
        name.setText(data.getStringWarningName());
        carNumber.setText(data.getStringCarNumber());
        type.setText(data.getStringAlarmType());
        time.setText(data.getStringWarningTime());

        return convertView;
    }
}
