/*
 * Fills the information settings list, where the row layout depends only on the position. Position
 * 0 is a header showing the account text and a vehicle-type icon, positions 1 and 2 are "go
 * complete" rows showing a title, and every later position shows a title and its content. Only
 * positions 1 and 2 respond to clicks, so the data list is expected to follow this order.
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
import com.mitavik.cookie.project_login.data.AdapterInformationFragmentData;

import java.util.List;

/**
 * 信息Fragment设置页面适配器
 */

public class InformationFragmentAdapter extends BaseAdapter {

    private Context context;
    private List<AdapterInformationFragmentData> mList;
    private LayoutInflater mLayoutInflater;

    /**
     * View-type codes returned by getItemViewType and switched on in getView.
     */
    private final int HEAD = 0; //头布局
    private final int GO = 1; //去完善 布局
    private final int SHOW = 2; //展示内容布局

    public InformationFragmentAdapter(Context context,List<AdapterInformationFragmentData> list){
        this.context = context;
        this.mList = list;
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
        // The type comes from the position alone, e.g. position 5 gives SHOW.
        int type = getItemViewType(position);

        switch (type){
            case HEAD:
                // A new view is inflated on every call and convertView is ignored;
                // getViewTypeCount is not overridden, so the list treats all rows as one type and
                // could offer a recycled view built from another layout.
                convertView = mLayoutInflater.inflate(R.layout.item_informationfragment_head,null);
                TextView title = (TextView)convertView.findViewById(R.id.tv_informationfragment_account);
                ImageView icon = (ImageView)convertView.findViewById(R.id.iv_informationfragmenthead_icon);
                // In the header, the item's content field supplies the account text.
                title.setText(mList.get(position).getContent());

                // Same icon-code mapping as the car list: listed codes pick a vehicle picture, and
                // any other code shows the default car icon.
                switch (mList.get(position).getIcon()){
                    case "6": //货车
                        icon.setImageResource(R.drawable.truck_list_before);
                        break;
                    case "4": //公交车
                        icon.setImageResource(R.drawable.bus_list_before);
                        break;
                    case "5": //摩托车
                        icon.setImageResource(R.drawable.moto_list_before);
                        break;
                    case "7": //小轿车
                        icon.setImageResource(R.drawable.project_car_list_before);
                        break;
                    case "8": //工程车
                        icon.setImageResource(R.drawable.project_machan_list_before);
                        break;
                    default:
                        icon.setImageResource(R.drawable.car_list_before);  //默认
                        break;
                }

                break;
            case GO:
                convertView = mLayoutInflater.inflate(R.layout.item_informationfragment_go,null);
                TextView textView = (TextView)convertView.findViewById(R.id.tv_informationfragmentgo);
                textView.setText(mList.get(position).getTitle());
                break;
            case SHOW:
                convertView = mLayoutInflater.inflate(R.layout.item_informationfragment_show,null);
                TextView itemTitle = (TextView)convertView.findViewById(R.id.tv_informationfragmentshow_title);
                TextView itemContent = (TextView)convertView.findViewById(R.id.tv_informationfragmentshow_content);
                AdapterInformationFragmentData itemInfo = mList.get(position);
                itemTitle.setText(itemInfo.getTitle());
                itemContent.setText(itemInfo.getContent());
                break;
        }

        return convertView;
    }

    /**
     * Positions 1 and 2 share the GO layout; every position from 3 on gets SHOW.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:
                return HEAD; //头布局
            case 1:
                return GO; //去完善布局
            case 2:
                return GO;
            default:
                return SHOW;
        }
    }

    /**
     * Only the two GO rows are enabled, so the list ignores clicks on the header and on the SHOW
     * rows.
     */
    @Override
    public boolean isEnabled(int position) {
        if(1 == position || 2 == position){
            return true;
        }else{
            return false;
        }
    }
}
