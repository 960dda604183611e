/*
 * Adapter for the group management list; each row shows only the group name of its data object.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterGroupManagementData;

import java.util.List;

/**
 * 分组管理适配器
 */

public class GroupManagementAdapter extends BaseAdapter {

    private List<AdapterGroupManagementData> mList;
    private LayoutInflater mLayoutInflater;

    public GroupManagementAdapter(Context context, List<AdapterGroupManagementData> list) {
        // The caller's list is kept by reference, so adding or removing groups there needs only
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
        // Ids are positions, not group ids.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated once per row view; recycled rows are reused with the name set
            // again.
            convertView = mLayoutInflater.inflate(R.layout.adapter_groupmanagement, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_adapter_groupmanagement_name);
        name.setText(mList.get(position).getStringGroupName());
        return convertView;
    }
}
