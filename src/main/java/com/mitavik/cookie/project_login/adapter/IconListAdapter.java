/*
 * Adapter for a list of icons with titles; each row sets the title text and uses the data's
 * drawable id as the icon view's background.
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
import com.mitavik.cookie.project_login.data.AdapterIconListData;

import java.util.List;

/**
 * 图标列表适配器：每行一个图标（作为背景）和名称
 */
public class IconListAdapter extends BaseAdapter {

    private List<AdapterIconListData> mList;
    private LayoutInflater mLayoutInflater;

    public IconListAdapter(Context context, List<AdapterIconListData> list) {
        mList = list;
        // Keeps the caller's list by reference rather than copying it.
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
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows skip inflation; title and icon are set again on every call so reused
            // rows show the current entry.
            convertView = mLayoutInflater.inflate(R.layout.adapter_iconlist, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_adapter_iconlist_title);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_adapter_iconlist);
        AdapterIconListData data = mList.get(position);
        title.setText(data.getStringTitle());
        // Set as the background rather than the image, so the drawable is stretched to the view's
        // bounds, and the id must be a valid drawable resource.
        icon.setBackgroundResource(data.getImageViewId());
        return convertView;
    }
}
