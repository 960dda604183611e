/*
 * Binds NoticeInfo items to notice rows built on BaseListAdapter: each row shows the creation
 * time, the title and the body text. getItemView inflates the row and onBindViewHolder fills it
 * for a position.
 */
package com.mitavik.cookie.project_login.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.base.BaseListAdapter;
import com.mitavik.cookie.project_login.base.BaseListViewHolder;
import com.mitavik.cookie.project_login.data.NoticeInfo;

public class NoticeAdapter extends BaseListAdapter<NoticeInfo> {
    @Override
    protected View getItemView(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout params from XML are not applied.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_notice, null);
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder holder, int position) {
        NoticeInfo item = getItem(position);
        // When getItem returns null for a position, the row's text views are not updated.
        if(item != null){
            TextView tvDatetime = (TextView) holder.findViewById(R.id.tv_datetime);
            TextView tvTitle = (TextView) holder.findViewById(R.id.tv_title);
            TextView tvBody = (TextView) holder.findViewById(R.id.tv_body);
            tvDatetime.setText(item.getCreateTime());
            tvTitle.setText(item.getTitle());
            tvBody.setText(item.getContent());
        }
    }

}
