/*
 * Binds a list of alarm types to rows that each show a name and a switch, and sends every switch
 * change to the server through NetWorkOperate with the stored token. getView reuses recycled rows,
 * so it removes the old listener, sets the checked state from this position's item, and then
 * attaches a listener that captures that item. A toggle first updates the item's flag, so the next
 * time the row is bound it shows the new state, and then posts the item's code with "1" or "0".
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterWarningInformationTypeData;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

import java.util.List;

/**
 * 报警类型适配器，开关改变时把该类型的接收状态提交到服务器
 */

public class WarningInformationTypeAdapter extends BaseAdapter {

    /**
     * The list is kept by reference, not copied, and the switch listener changes its items in
     * place.
     */
    private List<AdapterWarningInformationTypeData> mList;
    private LayoutInflater mLayoutInflater;
    private String mStringToken;
    private NetWorkOperate mNetWorkOperate;

    public WarningInformationTypeAdapter(Context context,List<AdapterWarningInformationTypeData> list,String token,NetWorkOperate netWorkOperate){
        mList = list;
        mStringToken = token;
        mNetWorkOperate = netWorkOperate;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Only a null convertView is inflated, so each recycled row keeps the views found
            // below and only its data is rebound.
            convertView = mLayoutInflater.inflate(R.layout.adapter_warninginformationtype,null);
        }
        TextView name = (TextView)convertView.findViewById(R.id.tv_warninginformationtype_name);
        Switch sate = (Switch)convertView.findViewById(R.id.switch_warninginformationtype);

        //获取集合中的一条数据
        final AdapterWarningInformationTypeData data = mList.get(position);

        name.setText(data.getName());
        // 先去掉旧监听再设状态，复用的行不会提交别的类型
        sate.setOnCheckedChangeListener(null);
        // setChecked runs while no listener is attached, so binding a row never sends a post to
        // the server.
        sate.setChecked(data.isSate());
        sate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //"1"接收，"0"不接收
                data.setSate(isChecked);
                // For example, switching an item off sends (token, that item's code, "0").
                mNetWorkOperate.postWarningTypeData(mStringToken,data.getCode(),isChecked ? "1" : "0");
            }
        });

        return convertView;
    }
}
