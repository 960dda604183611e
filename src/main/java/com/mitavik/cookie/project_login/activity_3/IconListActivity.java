/*
 * Shows a fixed list of six vehicle icons, lets the user highlight one, and returns a numeric code
 * for it to the caller. initialize fills mList in a set order, and the click handler's switches
 * rely on that same order to pick each row's drawables. A click recolors the visible row views
 * directly and records the chosen code in icon. The title bar's right button sends that code back
 * with result code 1.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.IconListAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterIconListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标列表界面
 */

public class IconListActivity extends BaseActivity {

    private ListView mListView;
    private List<AdapterIconListData> mList;
    private IconListAdapter adapter;
    private Intent intent;
    /**
     * Code returned as ICON; it stays 0 if no row was tapped before confirming.
     */
    private int icon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_list);

        initialize();
        setEvent();
    }

    /**
     * 初始化控件
     */
    private void initialize(){
        mListView = (ListView)findViewById(R.id.lv_iconlist);

        // The incoming Intent is kept and reused as the result Intent, so its original extras come
        // back too.
        intent = getIntent();

        mList = new ArrayList<>();
        //添加数据，名称和图标
        mList.add(new AdapterIconListData(getString(R.string.car),R.drawable.car_list_before));
        mList.add(new AdapterIconListData(getString(R.string.truck),R.drawable.truck_list_before));
        mList.add(new AdapterIconListData(getString(R.string.bus),R.drawable.bus_list_before));
        mList.add(new AdapterIconListData(getString(R.string.moto_bike),R.drawable.moto_list_before));
        mList.add(new AdapterIconListData(getString(R.string.project_car),R.drawable.project_car_list_before));
        mList.add(new AdapterIconListData(getString(R.string.project_machan),R.drawable.project_machan_list_before));

        // The adapter draws every row in its before state; highlighting is done afterwards by the
        // click handler on the row views.
        adapter = new IconListAdapter(this,mList);
        mListView.setAdapter(adapter);

        setBackVisibility(true);
        setTitle(R.string.icon_list);
        setRightButtonVisibility(true);
        setRightButtonBackground(R.drawable.complete);

    }

    /**
     * 设置列表的事件监听
     */
    private void setEvent(){
        //控件列表点击事件，设置被点击项目的颜色和背景
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Walks only the rows that have views on screen; getChildAt takes an index
                // relative to the first visible row, e.g. with rows 2 to 5 visible, row 3 is child
                // 1.
                for(int i=parent.getFirstVisiblePosition();i<=parent.getLastVisiblePosition();i++){
                    TextView tv_title = (TextView)parent.getChildAt(i - parent.getFirstVisiblePosition()).findViewById(R.id.tv_adapter_iconlist_title);
                    ImageView imageView = (ImageView)parent.getChildAt(i - parent.getFirstVisiblePosition()).findViewById(R.id.iv_adapter_iconlist);
                    tv_title.setTextColor(getResources().getColor(R.color.color_text_before));
                    // Every visible row is first reset to its normal text color and before
                    // drawable; the case number is the list position and must match the order
                    // mList was filled in.
                    switch (i){
                        case 0:
                            imageView.setBackgroundResource(R.drawable.car_list_before);
                            break;
                        case 1:
                            imageView.setBackgroundResource(R.drawable.truck_list_before);
                            break;
                        case 2:
                            imageView.setBackgroundResource(R.drawable.bus_list_before);
                            break;
                        case 3:
                            imageView.setBackgroundResource(R.drawable.moto_list_before);
                            break;
                        case 4:
                            imageView.setBackgroundResource(R.drawable.project_car_list_before);
                            break;
                        case 5:
                            imageView.setBackgroundResource(R.drawable.project_machan_list_before);
                            break;
                        // Logs only; mList holds six rows, so positions stay within 0 to 5.
                        default:
                            Log.e("Tag_IconList","default");
                            break;
                    }
                    // Only the tapped row then gets the highlight color and its after drawable, so
                    // exactly one visible row ends up highlighted.
                    if(i==position){
                        tv_title.setTextColor(getResources().getColor(R.color.color_button));
                        // The code stored in icon is fixed per position and differs from it: 0
                        // gives 1, 1 gives 6, 2 gives 4, 3 gives 5, 4 gives 7 and 5 gives 8.
                        switch (position){
                            case 0:
                                icon = 1;
                                imageView.setBackgroundResource(R.drawable.car_list_after);
                                break;
                            case 1:
                                icon = 6;
                                imageView.setBackgroundResource(R.drawable.truck_list_after);
                                break;
                            case 2:
                                icon = 4;
                                imageView.setBackgroundResource(R.drawable.bus_list_after);
                                break;
                            case 3:
                                icon = 5;
                                imageView.setBackgroundResource(R.drawable.moto_list_after);
                                break;
                            case 4:
                                icon = 7;
                                imageView.setBackgroundResource(R.drawable.project_car_list_after);
                                break;
                            case 5:
                                icon = 8;
                                imageView.setBackgroundResource(R.drawable.project_machan_list_after);
                                break;
                            default:
                                Log.e("Tag_IconList","default");
                                break;
                        }
                    }
                }
            }
        });
        //标题栏右键监听
        setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
            @Override
            public void onTitleBarRightButtonClickListener() {
                // The highlight lives only in the row views; icon is the only state sent back,
                // with result code 1.
                intent.putExtra("ICON",icon);
                setResult(1,intent);
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
