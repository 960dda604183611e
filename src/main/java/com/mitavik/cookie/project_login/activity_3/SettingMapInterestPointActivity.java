/*
 * Shows the current map choice, the chosen interest points and the start page, all read from
 * SharedPreferencesManager, and opens a separate chooser screen when each title is tapped. The
 * values load in onResume rather than onCreate, so returning from a chooser redraws the summary
 * with whatever that screen saved. Interest point names come from the string array R.array.poi and
 * are indexed by the digits stored in preferences.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

/**
 * 设置地图
 *
 */
public class SettingMapInterestPointActivity extends BaseActivity {

    /**
     * 设置地图
     */
    private TextView mTextViewMapTitle;
    /**
     * 兴趣点
     */
    private TextView mTextViewInterestTitle;
    /**
     * 首页
     */
    private TextView mTextViewHomepageTitle;
    /**
     * 地图类型内容
     */
    private TextView mTextViewMapContent;
    /**
     * 兴趣点内容
     */
    private TextView mTextViewInterestContent;
    /**
     * 首页内容
     */
    private TextView mTextViewHomepageContent;

    /**
     * strHomepage starts as the first of the three labels. That label stays on screen if the
     * stored page number is not 0, 1 or 2.
     */
    private String strMap, strPOI, strPOIShow, strHomepage = "监控中心";
    private SharedPreferencesManager mSharedPreferencesManager;
    /**
     * 数组里面存放地图兴趣点
     */
    private String[] strPOIs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_map_interest_point);
        initialize();
        setEvent();
    }

    private void initialize() {
        mTextViewMapTitle = (TextView) findViewById(R.id.tv_settingmapinterestpoint_maptitle);
        mTextViewMapContent = (TextView) findViewById(R.id.tv_settingmapinterestpoint_mapcontent);
        mTextViewInterestTitle = (TextView) findViewById(R.id.tv_settingmapinterestpoint_interestpointtitle);
        mTextViewInterestContent = (TextView) findViewById(R.id.tv_settingmapinterestpoint_interestpointcontent);
        mTextViewHomepageTitle = (TextView) findViewById(R.id.tv_settingmapinterestpoint_homepagetitle);
        mTextViewHomepageContent = (TextView) findViewById(R.id.tv_settingmapinterestpoint_homepagecontent);
        mSharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        strPOIs = this.getResources().getStringArray(R.array.poi);
        // This log line reads element 0, so R.array.poi must hold at least one entry or this
        // throws.
        Log.i("Tag", "strPOIs-->" + strPOIs[0]);
        setBackVisibility(true);
        setTitle(R.string.setting);
    }

    @Override
    protected void onResume() {
        strMap = mSharedPreferencesManager.getUseringMap();
        strPOI = mSharedPreferencesManager.getPOI();
        int firstPage = mSharedPreferencesManager.getFirstPage();
        // A stored value outside 0 to 2 matches no case and leaves strHomepage at its previous
        // value.
        switch (firstPage) {
            case 0:
                strHomepage = "监控中心";
                break;
            case 1:
                strHomepage = "车辆列表";
                break;
            case 2:
                strHomepage = "设备管理";
                break;
        }
        // Cleared on every resume so the list is rebuilt instead of appended to the previous one.
        strPOIShow = "";
        // Each character of strPOI is one decimal digit used as an index. For "02" the text
        // becomes strPOIs[0] + " " + strPOIs[2] + " ". A non-digit character throws
        // NumberFormatException, and a digit past the end of strPOIs throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < strPOI.length(); i++) {
            int poiIndex = Integer.parseInt(String.valueOf(strPOI.charAt(i)));
            strPOIShow += strPOIs[poiIndex] + " ";
        }
        mTextViewInterestContent.setText(strPOIShow);
        Log.i("Tag", "MapPointChoice-->" + strMap);
        // Map codes "1", "2" and "3" each pick a label; any other value leaves the text view as it
        // was.
        if (strMap.equals("1")) {
            mTextViewMapContent.setText(R.string.baidu_map);
        } else if (strMap.equals("2")) {
            mTextViewMapContent.setText(R.string.goude_map);
        } else if (strMap.equals("3")) {
            mTextViewMapContent.setText(R.string.google_map);
        }
        mTextViewHomepageContent.setText(strHomepage);
        // super.onResume runs last, after the views have been filled.
        super.onResume();
    }

    private void setEvent() {
        // Each title only starts its chooser. The chosen value reaches this screen through
        // preferences on the next onResume.
        mTextViewMapTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingMapInterestPointActivity.this,
                        SettingChoiceMapActivity.class);
                startActivity(intent);
            }
        });

        mTextViewInterestTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingMapInterestPointActivity.this,
                        InterestPointChoiceActivity.class);
                startActivity(intent);
            }
        });

        mTextViewHomepageTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingMapInterestPointActivity.this,
                        SettingChoiceHomepageActivity.class);
                startActivity(intent);
            }
        });
    }

}
