/*
 * Builds the personal center screen: a fixed six-row menu is bound to a ListView through
 * PersonalCenterAdapter, and a click listener turns a row's position into the screen to open.
 * onCreate must call initialize before setEvent, because the listener is attached to the ListView
 * that initialize looks up. The case numbers in the listener follow the order in which rows are
 * added to mList, so the two must be changed together.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.PersonalCenterAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterPersonalCenterData;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterActivity extends BaseActivity {
    private ListView mListView;
    private List<AdapterPersonalCenterData> mList;
    private PersonalCenterAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        initialize();
        setEvent();
    }
    /**
     * Fills mList in display order, wraps it in the adapter and sets up the title bar with a back
     * button; the list is built once, in onCreate.
     */
    private void initialize(){
        mListView = (ListView) findViewById(R.id.lv_personalcenteractivity);
        mList = new ArrayList<>();
        // Row 0 uses the no-argument constructor, unlike the icon-and-text rows below, and
        // clicking it does nothing in setEvent.
        AdapterPersonalCenterData data1 = new AdapterPersonalCenterData();
        mList.add(data1);
        // Rows 1 to 5 share one drawable and differ only in their string resource; each row's
        // index here is the position matched in setEvent.
        AdapterPersonalCenterData data2 = new AdapterPersonalCenterData(R.drawable.account_left,getString(R.string.group_management));
        mList.add(data2);
        AdapterPersonalCenterData data3 = new AdapterPersonalCenterData(R.drawable.account_left, getString(R.string.equipment_management));
        mList.add(data3);
        AdapterPersonalCenterData data4 = new AdapterPersonalCenterData(R.drawable.account_left,getString(R.string.help));
        mList.add(data4);
        AdapterPersonalCenterData data5 = new AdapterPersonalCenterData(R.drawable.account_left,getString(R.string.about));
        mList.add(data5);
        AdapterPersonalCenterData data6 = new AdapterPersonalCenterData(R.drawable.account_left,getString(R.string.opinion_back));
        mList.add(data6);
        adapter = new PersonalCenterAdapter(this,mList);
        mListView.setAdapter(adapter);
        setBackVisibility(true);
        setTitle(R.string.personal_center);
    }
    private void setEvent(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the row index in mList; for example, tapping the fourth row gives 3
                // and opens PersonalCenterHelpActivity.
                switch (position){
                    // Row 0 has its own case so that tapping it does nothing, instead of reaching
                    // the logging default.
                    case 0:
                        break;
                    case 1:
                        Intent intent_group = new Intent(PersonalCenterActivity.this,GroupManagementActivity.class);
                        startActivity(intent_group);
                        break;
                    case 2:
                        Intent intent_device = new Intent(PersonalCenterActivity.this,EquipmentManagementActivity.class);
                        startActivity(intent_device);
                        break;
                    case 3:
                        Intent intent_help = new Intent(PersonalCenterActivity.this,PersonalCenterHelpActivity.class);
                        startActivity(intent_help);
                        break;
                    case 4:
                        Intent intent_about = new Intent(PersonalCenterActivity.this,AboutActivity.class);
                        startActivity(intent_about);
                        break;
                    case 5:
                        Intent intent_opinion_back = new Intent(PersonalCenterActivity.this,OpinionBackActivity.class);
                        startActivity(intent_opinion_back);
                        break;
                    // Reached only for a position outside 0 to 5; it logs and opens nothing.
                    default:
                        Log.e("PCA","default");
                }

            }
        });
    }
}
