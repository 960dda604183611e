/*
 * Wraps one row view for BaseListAdapter. It registers itself as the view's tag and click handler,
 * caches child views looked up by id, and forwards row clicks to an
 * AdapterView.OnItemClickListener with the position the adapter last assigned.
 */
package com.mitavik.cookie.project_login.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

public class BaseListViewHolder implements View.OnClickListener {
    public static final int NO_POSITION = -1;
    public static final int INVALID_TYPE = -1;

    public final View itemView;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    private int position = NO_POSITION;
    private int mItemViewType = INVALID_TYPE;

    private final SparseArray<View> viewArray = new SparseArray<>();

    public BaseListViewHolder(View itemView) {
        this.itemView = itemView;
        this.itemView.setTag(this);
        this.itemView.setOnClickListener(this);
    }

    /**
     * 设置点击接口
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 获取当前ViewHolder下表位置
     */
    public final int getAdapterPosition() {
        return position;
    }

    public final void setAdapterPosition(int position) {
        this.position = position;
    }

    /**
     * Only successful lookups are cached, so a missing id is searched again on each call. The cast
     * to T is unchecked and fails where the result is used if the type does not match.
     */
    public final <T extends View> T findViewById(int viewId) {
        View view = this.viewArray.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            if (view != null) {
                this.viewArray.put(viewId, view);
            }
        }
        return (T) view;
    }

    public final Context getContext() {
        return this.itemView.getContext();
    }

    @Override
    public void onClick(View v) {
        if (this.onItemClickListener != null) {
            // The parent argument is null and the id equals the position, matching getItemId in
            // BaseListAdapter.
            this.onItemClickListener.onItemClick(null, v, position, position);
        }
    }
}
