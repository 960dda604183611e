/*
 * Shows a ListView of route entries through RouteListAdapter. initialize fills an ArrayList with
 * six AdapterRouteListData objects made with their no-argument constructor and passes that list to
 * the adapter, so the list shows six rows. setEvent attaches click listeners to the start-now and
 * recommended-route text views. The class extends AppCompatActivity rather than BaseActivity, so
 * it sets no title or back button.
 */
package com.mitavik.cookie.project_login.activity_2;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.RouteListAdapter;
import com.mitavik.cookie.project_login.data.AdapterRouteListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划列表
 */
public class RouteListActivity extends AppCompatActivity {

    private TextView mTextViewStarNow;
    private TextView mTextViewRecommendeRoute;
    private ListView mListViewRoute;
    private List<AdapterRouteListData> mList;
    private RouteListAdapter mRouteListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_list);

        initialize();
        setEvent();
    }

    // 初始化
    private void initialize(){
        mTextViewStarNow=findViewById(R.id.tv_routelistactivity_staringnow);
        mTextViewRecommendeRoute=findViewById(R.id.tv_routelistactivity_recommendedroute);
        mListViewRoute=findViewById(R.id.lv_routelistactivity);

        // Six entries are added, each built with the no-argument constructor, so every row is
        // produced from a default AdapterRouteListData.
        mList=new ArrayList<>();
        mList.add(new AdapterRouteListData());
        mList.add(new AdapterRouteListData());
        mList.add(new AdapterRouteListData());
        mList.add(new AdapterRouteListData());
        mList.add(new AdapterRouteListData());
        mList.add(new AdapterRouteListData());

        // The adapter gets this activity as its context and the list just built, and is then bound
        // to the ListView.
        mRouteListAdapter=new RouteListAdapter(this,mList);
        mListViewRoute.setAdapter(mRouteListAdapter);
    }

    // 响应事件
    private void setEvent(){
        mTextViewStarNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mTextViewRecommendeRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
}
