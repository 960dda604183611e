/*
 * Builds the row view for each tree Node that TreeListViewAdapter asks for on the vehicle
 * explanation screen. Rows are reused through a ViewHolder stored as the view's tag, and each bind
 * sets the label text and the icon's visibility.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

/**
 * 车辆说明页面树形菜单适配器
 */

public class ExplanTreeAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * Passes everything to the base constructor, which declares the reflection exceptions listed
     * here.
     */
    public ExplanTreeAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel)

            throws IllegalArgumentException, IllegalAccessException {

        super(tree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {

            // Inflating with the parent but without attaching lets the row keep the layout params
            // from its XML.
            convertView = mInflater.inflate(R.layout.adapter_carlist_explan, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_adapter);

            viewHolder.label = (TextView) convertView.findViewById(R.id.tv_adapter);

            convertView.setTag(viewHolder);

        } else {

            // A recycled row already carries its ViewHolder, so findViewById is skipped.
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // An icon value of -1 hides the icon with INVISIBLE rather than GONE, which keeps its
        // space so labels stay aligned across rows; only visibility changes here.
        if (node.getIcon() == -1) {

            viewHolder.icon.setVisibility(View.INVISIBLE);

        } else {

            viewHolder.icon.setVisibility(View.VISIBLE);

        }

        viewHolder.label.setText(node.getName());

        Log.e("Tag","adapter text-->" + node.getName());

        return convertView;

    }

    /**
     * Caches the two child views of one row so rebinding needs no view lookups.
     */
    private final class ViewHolder {

        ImageView icon;

        TextView label;

    }




}
