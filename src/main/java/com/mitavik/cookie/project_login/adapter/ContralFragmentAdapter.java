/*
 * Adapter for the list of commands that can be sent, one row per entry showing the command name
 * from its data object.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterContralFragmentData;

import java.util.List;

/**
 * 可发送指令列表适配器
 */

public class ContralFragmentAdapter extends BaseAdapter {

    private List<AdapterContralFragmentData> mList;
    private LayoutInflater mLayoutInflater;

    public ContralFragmentAdapter(Context context, List<AdapterContralFragmentData> list){
        // Holds the caller's list itself, so the caller's later changes appear after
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
        // Ids are just positions and are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when no recycled row is offered; reused rows get their text
        // set again below.
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.adapter_contralfragment,null);
        }
        //显示指令名称
        TextView command = (TextView)convertView.findViewById(R.id.tv_contralfragment_command);
        // position is always below getCount, so get never runs past the end of the list.
        command.setText(mList.get(position).getStringContralCommand());
        return convertView;
    }
}
