/*
 * Adapter for the bottom list of sensitive points; each row shows the point's name and its type
 * name.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterSensitiveBottomData;

import java.util.List;

/**
 * 敏感点底部列表适配器：名称和类型
 */

public class SensitiveBottomAdapter extends BaseAdapter {

    private List<AdapterSensitiveBottomData> mList;
    private LayoutInflater mLayoutInflater;

    public SensitiveBottomAdapter(Context context, List<AdapterSensitiveBottomData> list){
        // Keeps the caller's list rather than a copy, so changes appear after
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
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated only when no recycled row is offered.
            convertView = mLayoutInflater.inflate(R.layout.adapter_sensitive_bottom,null);
        }
        TextView name = (TextView)convertView.findViewById(R.id.tv_adapter_sensitive_name);
        TextView type = (TextView)convertView.findViewById(R.id.tv_adapter_sensitive_type);

        AdapterSensitiveBottomData data = mList.get(position);
        // Both texts are set on every call, so a reused row always shows the point at this
        // position.
        name.setText(data.getPointName());
        type.setText(data.getPointTypeName());

        return convertView;
    }
}
