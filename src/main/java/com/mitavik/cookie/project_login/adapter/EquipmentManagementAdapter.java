/*
 * Adapter behind the device management list. Each row shows an image chosen by resource id, plus
 * the car number, car id, car type and name from an AdapterEquipmentManagementData. The list it
 * reads belongs to the caller, which changes it and then calls notifyDataSetChanged.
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
import com.mitavik.cookie.project_login.data.AdapterEquipmentManagementData;

import java.util.List;

/**
 * 设备管理适配器
 */

public class EquipmentManagementAdapter extends BaseAdapter {

    private List<AdapterEquipmentManagementData> mList;
    private LayoutInflater mLayoutInflater;

    public EquipmentManagementAdapter(Context context, List<AdapterEquipmentManagementData> list) {
        // The reference is kept, not copied; EquipmentManagementActivity clears and fills this
        // same list.
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the shared list, so rows appear once the caller adds them and
        // notifies.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; all five views are refilled below so
            // reused rows show the current device.
            convertView = mLayoutInflater.inflate(R.layout.adapter_equipmentmanagement, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_adapter_equipmentmanagement);
        TextView carNumber = (TextView) convertView.findViewById(R.id.tv_adapter_equipmentmanagement_carnumber);
        TextView carId = (TextView) convertView.findViewById(R.id.tv_adapter_equipmentmanagement_carid);
        TextView carType = (TextView) convertView.findViewById(R.id.tv_adapter_equipmentmanagement_cartype);
        TextView name = (TextView) convertView.findViewById(R.id.tv_adapter_equipmentmanagement_name);

        AdapterEquipmentManagementData data = mList.get(position);
        // getIntImageId must be a drawable resource id; EquipmentManagementActivity takes it from
        // its icon-code mapping.
        image.setImageResource(data.getIntImageId());
        carNumber.setText(data.getStringCarNumber());
        carId.setText(data.getStringCarid());
        carType.setText(data.getStringCarType());
        name.setText(data.getStringName());
        return convertView;
    }
}
