/*
 * Adapts a List to a ListView-style AdapterView, leaving subclasses to inflate row views and bind
 * data. For a fresh row view, getView builds a BaseListViewHolder. For a recycled row, it reads
 * the holder back from the view's tag. Before each bind it refreshes the holder's position and
 * gives it the adapter's single click listener. A null list counts as empty throughout.
 */
package com.mitavik.cookie.project_login.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> mData = null;
    private AdapterView.OnItemClickListener onItemClickListener = null;

    /**
     * 设置数据
     */
    public void setData(List<T> data) {
        // The list is kept by reference, not copied.
        this.mData = data;
    }

    /**
     * 获取数据
     */
    public List<T> getData() {
        return this.mData;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public T getItem(int position) {
        // Returns null instead of throwing when no list is set or the position is outside it, e.g.
        // position 5 on a 3-item list.
        T t = null;
        try {
            if (mData != null) {
                t = mData.get(position);
            }
        } catch (IndexOutOfBoundsException e) {
            t = null;
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public int getCount() {
        return getRealCount();
    }

    protected final int getRealCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListViewHolder viewHolder;
        if (convertView == null) {
            // The holder constructor stores itself as the view's tag, which lets the recycled
            // branch below read it back.
            convertView = this.getItemView(parent, this.getItemViewType(position));
            viewHolder = new BaseListViewHolder(convertView);
        } else {
            viewHolder = (BaseListViewHolder) convertView.getTag();
        }
        viewHolder.setAdapterPosition(position);
        viewHolder.setOnItemClickListener(onItemClickListener);
        onBindViewHolder(viewHolder, position);
        return convertView;
    }

    protected abstract View getItemView(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(BaseListViewHolder holder, int position);

}
