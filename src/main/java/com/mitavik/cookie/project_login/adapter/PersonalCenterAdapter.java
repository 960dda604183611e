/*
 * Adapter for the personal center list, using two row layouts: position 0 is a header showing the
 * user name from its data's title, and every other position shows an icon and a title.
 * getViewTypeCount and getItemViewType tell the ListView which layout each position uses, so
 * getView only receives a recycled row of the matching layout.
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
import com.mitavik.cookie.project_login.data.AdapterPersonalCenterData;

import java.util.List;

/**
 * 个人中心列表适配器：第0行为头像和用户名，其余为图标和标题
 */
public class PersonalCenterAdapter extends BaseAdapter {

    private List<AdapterPersonalCenterData> mList;
    private LayoutInflater mLayoutInflater;

    public PersonalCenterAdapter(Context context, List<AdapterPersonalCenterData> list) {
        // Holds the caller's list; the first entry is always shown as the header.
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
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, header and normal row; ListView keeps a separate recycle pool for each.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 only for position 0, so the header view is never handed back for a normal row, or
        // the other way round.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterPersonalCenterData data = mList.get(position);
        // The header branch reads only the title; the first entry's drawable is not shown.
        if (position == 0) {
            //头像、用户名
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.adapter_personalcenter_head, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.tv_adapter_personalcenter_name);
            name.setText(data.getTitle());
        } else {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.adapter_personalcenter, null);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_adapter_personalcenter);
            TextView title = (TextView) convertView.findViewById(R.id.tv_adapter_personalcenter_title);
            // getDrawableRes must be a drawable resource id for every row after the first.
            icon.setImageResource(data.getDrawableRes());
            title.setText(data.getTitle());
        }
        return convertView;
    }
}
