/*
 * Adapter for choosing a group: each row shows the group name and a check mark that is visible
 * only when the row's data is marked selected. To change the selection, the caller updates the
 * data's selected flag and notifies the adapter.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterGroupChoiceData;

import java.util.List;

/**
 * 分组选择适配器：分组名称，选中的一行打勾
 */
public class GroupChoiceAdapter extends BaseAdapter {

    private List<AdapterGroupChoiceData> mList;
    private LayoutInflater mLayoutInflater;

    public GroupChoiceAdapter(Context context, List<AdapterGroupChoiceData> list) {
        // Keeps the caller's list, so selection changes made there show after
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
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_groupchoice, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_adapter_groupchoice_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_adapter_groupchoice_check);
        AdapterGroupChoiceData data = mList.get(position);
        name.setText(data.getGroupName());
        // Visibility is set both ways because rows are recycled; INVISIBLE keeps the check's
        // space, so names stay aligned whether or not a row is selected.
        check.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
