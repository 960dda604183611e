/*
 * Adapter for a list of routes: each row shows route, time, station, meter and price text, plus a
 * title and a detail text that are shown or hidden by flags in the row's data.
 */
package com.mitavik.cookie.project_login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.data.AdapterRouteListData;

import java.util.List;

/**
 * 路线列表适配器：标题和详情按各自的显示标记显示
 */
public class RouteListAdapter extends BaseAdapter {

    private List<AdapterRouteListData> mList;
    private LayoutInflater mLayoutInflater;

    public RouteListAdapter(Context context, List<AdapterRouteListData> list) {
        mList = list;
        // Holds the caller's list by reference, so toggling a row's flags there and calling
        // notifyDataSetChanged redraws that row.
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
            // Inflated once per row view; every field and both visibilities are reset below, so
            // reused rows do not keep another route's state.
            convertView = mLayoutInflater.inflate(R.layout.adapter_routelist, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_adapter_routelist_title);
        TextView route = (TextView) convertView.findViewById(R.id.tv_adapter_routelist_route);
        TextView time = (TextView) convertView.findViewById(R.id.tv_adapter_routelist_time);
        TextView station = (TextView) convertView.findViewById(R.id.tv_adapter_routelist_station);
        TextView meter = (TextView) convertView.findViewById(R.id.tv_adapter_routelist_meter);
        TextView price = (TextView) convertView.findViewById(R.id.tv_adapter_routelist_price);
        TextView detail = (TextView) convertView.findViewById(R.id.tv_adapter_routelist_detail);
        AdapterRouteListData data = mList.get(position);
        title.setText(data.getStringTitle());
        // GONE removes the title's space entirely when hidden, so rows without a title are
        // shorter; the visibility must be set both ways because of recycling.
        title.setVisibility(data.isShownTitle() ? View.VISIBLE : View.GONE);
        route.setText(data.getStringRoute());
        time.setText(data.getStringTime());
        station.setText(data.getStringStation());
        meter.setText(data.getStringMeter());
        price.setText(data.getStringPrice());
        detail.setText(data.getStringDetail());
        // The detail follows the same rule: shown only when isShownDetail is true, otherwise
        // collapsed with GONE.
        detail.setVisibility(data.isShownDetail() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
