/*
 * Adapter for choosing an interest point: each row shows an icon, a name and a check mark that
 * appears only when the data is marked checked. The caller changes the checked flag in its own
 * list and calls notifyDataSetChanged to redraw.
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
import com.mitavik.cookie.project_login.data.AdapterInterestPointChoceData;

import java.util.List;

/**
 * 兴趣点选择适配器：图标、名称，选中的一行显示勾
 */
public class InterestPointChoiceAdapter extends BaseAdapter {

    private List<AdapterInterestPointChoceData> mList;
    private LayoutInflater mLayoutInflater;

    public InterestPointChoiceAdapter(Context context, List<AdapterInterestPointChoceData> list) {
        // The list is held by reference, so checked-state changes the caller makes there show on
        // the next redraw.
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
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row to reuse.
            convertView = mLayoutInflater.inflate(R.layout.adapter_interestpointchoice, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_adapter_interestpointchoice);
        TextView content = (TextView) convertView.findViewById(R.id.tv_adapter_interestpointchoice);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_adapter_interestpointchoice_check);
        AdapterInterestPointChoceData data = mList.get(position);
        // getIntImageId must be a drawable resource id for setImageResource.
        icon.setImageResource(data.getIntImageId());
        content.setText(data.getStringContent());
        // Set both ways because recycled rows keep their old state; INVISIBLE keeps the check's
        // space, so the layout does not shift.
        check.setVisibility(data.isChecked() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
