/*
 * Adapter for a list of points that overlap on the map: each row shows a car id and an equipment
 * number from its data object.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterPointOverlayData;

import java.util.List;

/**
 * 重叠点列表适配器：车牌号和设备号
 */
public class PointOverlayAdapter extends BaseAdapter {

    private List<AdapterPointOverlayData> mList;
    private LayoutInflater mLayoutInflater;

    public PointOverlayAdapter(Context context, List<AdapterPointOverlayData> list) {
        // The caller's list is kept by reference, so the caller can refill it and notify the
        // adapter.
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
        // Ids are positions.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; both texts are refilled below.
            convertView = mLayoutInflater.inflate(R.layout.adapter_pointoverlay, null);
        }
        TextView carId = (TextView) convertView.findViewById(R.id.tv_adapter_pointoverlay_carid);
        TextView number = (TextView) convertView.findViewById(R.id.tv_adapter_pointoverlay_number);

        AdapterPointOverlayData data = mList.get(position);
        // Both values are set on every call, so a reused row always shows the current point.
        carId.setText(data.getCarId());
        number.setText(data.getEquipmentNumber());
        return convertView;
    }
}
