/*
 * Lets the user pick at most one of eight point-of-interest categories and stores the choice in
 * shared preferences as a string of index digits. initialize reads the stored string, marks each
 * digit's index in isChecked, and builds one row per category in a fixed order, so a row's
 * position is also its saved index. Tapping a row updates the checked flags on the shared list
 * objects and redraws the adapter. The title bar's right button turns the checked row back into a
 * digit string, saves it and closes the screen.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.InterestPointChoiceAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterInterestPointChoceData;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class InterestPointChoiceActivity extends BaseActivity {
    private ListView mListView;
    private List<AdapterInterestPointChoceData> mList;
    private InterestPointChoiceAdapter adapter;
    private boolean[] isChecked;
    private String strPOI;
    private SharedPreferencesManager mSharedPreferencesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_point_choice);
        initialize();
        setEventListener();
    }

    private void initialize() {
        mListView = (ListView) findViewById(R.id.lv_interestpointchoice);
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        strPOI = mSharedPreferencesManager.getPOI();
        // One flag per row, indexed the same way as the rows added below.
        isChecked = new boolean[8];
        // An empty stored string leaves every row unchecked; "3" checks only the bank row. Each
        // character must be a digit from 0 to 7, or parseInt throws NumberFormatException or the
        // array index is out of range.
        for (int i = 0; i < strPOI.length(); i++) {
            isChecked[Integer.parseInt(strPOI.charAt(i) + "")] = true;
        }
        mList = new ArrayList<>();
        // The order of these eight rows fixes the index each category is saved as: parking is 0,
        // resting area is 7.
        mList.add(new AdapterInterestPointChoceData(R.drawable.ic_parking, getString(R.string.parking), isChecked[0]));
        mList.add(new AdapterInterestPointChoceData(R.drawable.ic_gas_station, getString(R.string.gas_station), isChecked[1]));
        mList.add(new AdapterInterestPointChoceData(R.drawable.ic_car_repair, getString(R.string.car_repair), isChecked[2]));
        mList.add(new AdapterInterestPointChoceData(R.drawable.ic_bank, getString(R.string.bank), isChecked[3]));
        mList.add(new AdapterInterestPointChoceData(R.drawable.ic_scenic_spot, getString(R.string.scenic_spot), isChecked[4]));
        mList.add(new AdapterInterestPointChoceData(R.drawable.ic_restaurant, getString(R.string.restaurant), isChecked[5]));
        mList.add(new AdapterInterestPointChoceData(R.drawable.ic_hotel, getString(R.string.hotel), isChecked[6]));
        mList.add(new AdapterInterestPointChoceData(R.drawable.ic_resting_aera, getString(R.string.resting_aera), isChecked[7]));
        // The adapter is given mList itself, so the click handler changes the flags in place and
        // only has to call notifyDataSetChanged.
        adapter = new InterestPointChoiceAdapter(InterestPointChoiceActivity.this, mList);
        mListView.setAdapter(adapter);

        // The right title-bar button, shown with the complete image, is the save action handled in
        // setEventListener.
        setBackVisibility(true);
        setTitle(R.string.interest_point_choice);
        setRightButtonVisibility(true);
        setRightButtonBackground(R.drawable.complete);
    }

    private void setEventListener() {
        setOnTitleBarRightButtonClickListener(new OnTitleBarRightButtonClickListener() {
            @Override
            public void onTitleBarRightButtonClickListener() {
                // Reset first so that no checked row saves an empty string.
                strPOI = "";
                // Each checked row overwrites strPOI rather than appending to it. Because the item
                // click handler leaves at most one row checked, the result is one digit, such as
                // "5" for restaurant, or "".
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isChecked()) {
                        strPOI = "" + i;
                    }
                }
                Log.e("Tag", "strPOI,save-->" + strPOI);
                mSharedPreferencesManager.savePOI(strPOI);
                InterestPointChoiceActivity.this.finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("Tag", "position-->" + position);
                // Tapping the checked row clears it, leaving no selection.
                if (mList.get(position).isChecked()) {
                    mList.get(position).setIsChecked(false);
                } else {
                    // Clear every row before checking the tapped one, which keeps the choice to a
                    // single row.
                    for (AdapterInterestPointChoceData data : mList) {
                        data.setIsChecked(false);
                    }
                    mList.get(position).setIsChecked(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
