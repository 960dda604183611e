/*
 * Feeds an expandable list of vehicles grouped by name. The group list gives the order and each
 * group name keys a list of child device entries in the map. Group rows show the name and the
 * child count, and child rows show a vehicle-type icon, the plate number (or the device number
 * when the plate is empty) and two more text lines. The adapter stores the caller's list and map
 * directly, so a caller that changes them must notify the list.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterCarlistDevicelistChildren;
import com.mitavik.cookie.project_login.utils.StringU;

import java.util.List;
import java.util.Map;

/**
 * CarListFragment页面车列表适配器
 */

public class CarListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mLayoutInflaterChildren;
    private LayoutInflater mLayoutInflaterParent;
    private Context mContext;
    /**
     * Every group name here is expected to be a key in mMap: getChildrenCount, getChild and
     * getChildView dereference the lookup directly, and only getGroupView checks it for null.
     */
    private List<String> mListParent;
    private Map<String, List<AdapterCarlistDevicelistChildren>> mMap;

    public CarListAdapter(Context context, List<String> listParent, Map<String, List<AdapterCarlistDevicelistChildren>> map){
        mContext = context;
        mListParent = listParent;
        mMap = map;
        mLayoutInflaterParent = LayoutInflater.from(context);
        mLayoutInflaterChildren = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mListParent.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Children of group i are looked up through its name, e.g. group "A" with a list of 3
        // entries yields 3.
        return mMap.get(mListParent.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return mListParent.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mMap.get(mListParent.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions; a child id is unique only within its group.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            // Recycled views arrive as convertView, so the layout is inflated only when none is
            // offered.
            convertView=mLayoutInflaterParent.inflate(R.layout.adapter_carlist_parent,null);
        }
        TextView groupName = convertView.findViewById(R.id.tv_adapter_carlist_groupname);
        TextView groupCount = convertView.findViewById(R.id.tv_adapter_carlist_groupcount);

        groupName.setText(mListParent.get(i));
        // The count is wrapped in full-width parentheses, e.g. 3 devices give "（3）"; the count
        // text is left untouched when the map has no entry for the group.
        if(mMap.get(mListParent.get(i))!=null){
            groupCount.setText("（"+mMap.get(mListParent.get(i)).size()+"）");
        }
        return convertView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            convertView=mLayoutInflaterChildren.inflate(R.layout.adapter_carlist_chlidren,null);
        }
        ImageView left = convertView.findViewById(R.id.iv_adapter_carlist_children_left);
        TextView name = convertView.findViewById(R.id.tv_adapter_carlist_children_name);
        TextView state = convertView.findViewById(R.id.tv_adapter_carlist_children_state);
        TextView place = convertView.findViewById(R.id.tv_adapter_carlist_children_place);

        AdapterCarlistDevicelistChildren dataChildren = mMap.get(mListParent.get(i)).get(i1);

        // The icon code picks the vehicle picture; any code not listed, including an empty one,
        // falls through to the default car icon.
        switch (mMap.get(mListParent.get(i)).get(i1).getIcon()){
            case "6": //货车
                left.setImageResource(R.drawable.truck_list_before);
                break;
            case "4": //公交车
                left.setImageResource(R.drawable.bus_list_before);
                break;
            case "5": //摩托车
                left.setImageResource(R.drawable.moto_list_before);
                break;
            case "7": //小轿车
                left.setImageResource(R.drawable.project_car_list_before);
                break;
            case "8": //工程车
                left.setImageResource(R.drawable.project_machan_list_before);
                break;
            default:
                left.setImageResource(R.drawable.car_list_before);  //默认
                break;
        }

        // The plate number is preferred for the first line; when it is empty the device number is
        // shown instead, so the first line is not left blank.
        String vehicleno = dataChildren.getVehicleno();
        //车牌号不为空，继续在第一行显示该车牌号
        if(!StringU.isEmpty(vehicleno)){
            name.setText(vehicleno);
        }else{
            name.setText(dataChildren.getDeviceNumber());
        }

        // Both lines are set on every bind, so a recycled row never keeps the previous child's
        // text.
        state.setText(dataChildren.getCarNumber());
        place.setText(dataChildren.getDriver());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
