/*
 * Shows an account's vehicles as groups that expand to devices, with an account tree above them,
 * nine filter buttons that carry per-state counts, a drag bar that resizes the tree and a search
 * box that filters the vehicles. On start-up a loading dialog appears, and 300 ms later
 * NetWorkOperate is asked for the account's company groups; that reply builds the tree, sets
 * strOid to the first organization and requests its device list with state "0". Network callbacks
 * only store results in fields and send CarListHandler a message whose arg1 picks the screen
 * update: 1 for the tree, 2 for counts and vehicle list, 3 for a failure dialog. Filter buttons,
 * tree clicks and the search box all lead back to the same device-list request or to the lists it
 * produced.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.adapter.CarListAdapter;
import com.mitavik.cookie.project_login.adapter.ExplanTreeAdapter;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.data.AdapterCarlistDevicelistChildren;
import com.mitavik.cookie.project_login.data.ExplanDataBean;
import com.mitavik.cookie.project_login.dialogfragment.LoadingDialogFragment;
import com.mitavik.cookie.project_login.gaodemap.MapHomeGaodeActivity;
import com.mitavik.cookie.project_login.network.JsonBeanCompanyGroup;
import com.mitavik.cookie.project_login.network.JsonBeanDeviceListByCompany;
import com.mitavik.cookie.project_login.network.NetWorkOperate;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps two copies of the vehicle data, the full one (mListParentCar, mMapCar) and the search one
 * (mListParentCarSearch, mMapCarSearch). The car list shows whichever copy mIsSearched names, and
 * child clicks must read from that same copy so that positions line up.
 */
public class CarListActivity extends BaseActivity {

    /**
     * Organization id sent with every device-list request; it stays "0" until the company-group
     * reply sets it to the first organization, and a tree click later replaces it.
     */
    private String strOid = "0";
    private String strToken;
    private List<ExplanDataBean> explanDataBeanList;
    private ExplanTreeAdapter<ExplanDataBean> mExplanTreeAdapter; //账号结构树Adapter
    private TextView mTextViewTitle; //标题栏
    private ListView mExpandableListViewAccount; //账号列表
    private ExpandableListView mExpandableListViewCar; //车列表
    private LoadingDialogFragment mLoadingDialogFragment;
    private CarListHandler handler;
    private NetWorkOperate mNetWorkOperate;
    private SearchView mEditTextSearch;
    private boolean mIsSearched = false;//是否处于搜索状态

    /**
     * Drag state: height is the account list's height when the finger went down, srcY the raw
     * screen Y at that moment, and nowY the latest raw Y.
     */
    private int height;
    private float srcY;
    private float nowY;
    /**
     * Layout params of the account list, changed in place and reapplied on every drag step.
     */
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout mLinearLayoutDrag;
    private LinearLayout mLinearLayoutHead;
    private TextView mTextViewAll;
    private TextView mTextViewOnline;
    private TextView mTextViewOffline;
    private TextView mTextViewOfflineover3days;
    private TextView mTextViewOfflineover5days;
    private TextView mTextViewOfflineover7days;
    private TextView mTextViewResidencet3days;
    private TextView mTextViewResidencet5days;
    private TextView mTextViewResidencet7days;
    private String strAll;
    private String strOnline;
    private String strOffline;
    private String strOfflineover3days;
    private String strOfflineover5days;
    private String strOfflineover7days;
    private String strResidencet3days;
    private String strResidencet5days;
    private String strResidencet7days;
    /**
     * Failure text from the network layer, stored before message 3 so the handler can show it.
     */
    private String strMessage;

    /**
     * Group names in display order; each one is the key into mMapCar for that group's vehicles.
     */
    private List<String> mListParentCar;
    private List<String> mListParentCarSearch;
    private List<AdapterCarlistDevicelistChildren> mListChildren;
    private List<AdapterCarlistDevicelistChildren> mListChildrenSearch;
    private Map<String, List<AdapterCarlistDevicelistChildren>> mMapCar;
    private Map<String, List<AdapterCarlistDevicelistChildren>> mMapCarSearch;
    private CarListAdapter adapterCar;
    /**
     * True when the company-group reply holds more than one entry; message 1 uses it to show or
     * hide the head layout.
     */
    private boolean isShowCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        // initialize must run before setEvent because the listeners registered there use the
        // views, lists and NetWorkOperate that initialize creates.
        initialize();
        setEvent();
    }

    @Override
    public void onBackPressed() {
        // A stored first-page value of 1 makes back open the map home screen instead of returning
        // to the previous screen.
        int firstPage = mSharedPreferencesManager.getFirstPage();
        if (1 == firstPage) {
            Intent intent;
            //判断当前使用的地图
            String uerringMap = mSharedPreferencesManager.getUseringMap();
            // Map setting "2" selects the Gaode map screen; any other value uses MapHomeActivity.
            if (uerringMap.equals("2")) {
                intent = new Intent(CarListActivity.this, MapHomeGaodeActivity.class);
            } else {
                intent = new Intent(CarListActivity.this, MapHomeActivity.class);
            }
            intent.putExtra("TOKEN", strToken);
            // NEW_TASK together with CLEAR_TASK drops the activities of the current task, so the
            // map screen becomes the only one; this screen is finished right after.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initialize() {
        mTextViewTitle = (TextView) findViewById(R.id.tv_carlist_title);
        mLinearLayoutDrag = (LinearLayout) findViewById(R.id.linearLayout_title);
        mLinearLayoutHead = (LinearLayout) findViewById(R.id.ll_carlist_float_head);
        mTextViewAll = (TextView) findViewById(R.id.tv_carlist_all);
        mTextViewOnline = (TextView) findViewById(R.id.tv_carlist_online);
        mTextViewOffline = (TextView) findViewById(R.id.tv_carlist_offline);
        mTextViewOfflineover3days = (TextView) findViewById(R.id.tv_carlist_offlineover3days);
        mTextViewOfflineover5days = (TextView) findViewById(R.id.tv_carlist_offlineover5days);
        mTextViewOfflineover7days = (TextView) findViewById(R.id.tv_carlist_offlineover7days);
        mTextViewResidencet3days = (TextView) findViewById(R.id.tv_carlist_residencetime3days);
        mTextViewResidencet5days = (TextView) findViewById(R.id.tv_carlist_residencetime5days);
        mTextViewResidencet7days = (TextView) findViewById(R.id.tv_carlist_residencetime7days);
        // Padding of the first filter button, read before any background change. Every later
        // setBackgroundResource is followed by setPadding with these values, because a new
        // background drawable can replace the view's padding.
        left = mTextViewAll.getPaddingLeft();
        top = mTextViewAll.getPaddingTop();
        mEditTextSearch = (SearchView) findViewById(R.id.et_carlistactivity_search);
        mExpandableListViewAccount = (ListView) findViewById(R.id.elv_carlistactivity_account);
        mExpandableListViewCar = (ExpandableListView) findViewById(R.id.elv_carlistactivity_car);
        layoutParams = (LinearLayout.LayoutParams) mExpandableListViewAccount.getLayoutParams();

        mLoadingDialogFragment = new LoadingDialogFragment();
        mLoadingDialogFragment.setCancelable(false);

        Intent intent = getIntent();
        strToken = intent.getStringExtra("TOKEN");

        mNetWorkOperate = new NetWorkOperate();
        // The handler must exist before getCompanyGroupAndLoading, which posts its delayed request
        // through it.
        handler = new CarListHandler();
        // The request is posted 300 ms later, so the listeners that setEvent registers after
        // initialize returns are in place before any reply can arrive.
        getCompanyGroupAndLoading();//获取车队

        // Created after the request is scheduled; this works because the delayed request cannot
        // run before initialize finishes.
        explanDataBeanList = new ArrayList<>(); //账号
        mListParentCar = new ArrayList<>();
        mListParentCarSearch = new ArrayList<>();
        mMapCar = new HashMap<>();
        mMapCarSearch = new HashMap<>();

        setBackVisibility(true);
        setTitle(R.string.car_list);
    }

    private void setEvent() {
        mLinearLayoutDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN has no break: it records the start point and then runs the move step
                // with nowY equal to srcY, which sets the list to its own height.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        srcY = event.getRawY();
                        height = mExpandableListViewAccount.getHeight();
                        Log.e("TagCar", "srcY-->" + srcY);
                    case MotionEvent.ACTION_MOVE:
                        nowY = event.getRawY();
                        Log.e("TagCar", "nowY-->" + nowY);
                        // The new height is the height at touch-down plus the vertical drag
                        // distance, clamped at 0. Example: height 400 and down at Y 500; moving to
                        // 620 gives 520, and moving to 50 gives -50, so 0.
                        int i = (int) (nowY - srcY) + height;
                        if (i < 0) {
                            i = 0;
                        }
                        layoutParams.height = i;
                        mExpandableListViewAccount.setLayoutParams(layoutParams);
                        Log.e("TagCar", "mListViewOne.height-->" + mExpandableListViewAccount.getHeight());
                    default:
                        Log.e("TagCar", "default");
                }
                // Returning true consumes the gesture, so the bar keeps receiving the MOVE events
                // that follow.
                return true;
            }
        });

        // Each filter button resets all nine buttons, highlights itself and reloads the device
        // list with its own state code: All "0", Online "1", Offline "2", the three offline-days
        // buttons "3" to "5" and the three residence-days buttons "6" to "8".
        mTextViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewAll.setBackgroundResource(R.drawable.button_background_left_after);
                mTextViewAll.setPadding(left, top, left, top);
                mTextViewAll.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("0");
            }
        });

        mTextViewOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewOnline.setBackgroundResource(R.drawable.button_background_middle_after);
                mTextViewOnline.setPadding(left, top, left, top);
                mTextViewOnline.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("1");
            }
        });

        mTextViewOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewOffline.setBackgroundResource(R.drawable.button_background_middle_after);
                mTextViewOffline.setPadding(left, top, left, top);
                mTextViewOffline.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("2");
            }
        });

        mTextViewOfflineover3days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewOfflineover3days.setBackgroundResource(R.drawable.button_background_middle_after);
                mTextViewOfflineover3days.setPadding(left, top, left, top);
                mTextViewOfflineover3days.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("3");
            }
        });

        mTextViewOfflineover5days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewOfflineover5days.setBackgroundResource(R.drawable.button_background_middle_after);
                mTextViewOfflineover5days.setPadding(left, top, left, top);
                mTextViewOfflineover5days.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("4");
            }
        });

        mTextViewOfflineover7days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewOfflineover7days.setBackgroundResource(R.drawable.button_background_middle_after);
                mTextViewOfflineover7days.setPadding(left, top, left, top);
                mTextViewOfflineover7days.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("5");
            }
        });

        mTextViewResidencet3days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewResidencet3days.setBackgroundResource(R.drawable.button_background_middle_after);
                mTextViewResidencet3days.setPadding(left, top, left, top);
                mTextViewResidencet3days.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("6");
            }
        });

        mTextViewResidencet5days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewResidencet5days.setBackgroundResource(R.drawable.button_background_middle_after);
                mTextViewResidencet5days.setPadding(left, top, left, top);
                mTextViewResidencet5days.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("7");
            }
        });

        mTextViewResidencet7days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundDefault();
                mTextViewResidencet7days.setBackgroundResource(R.drawable.button_background_middle_after);
                mTextViewResidencet7days.setPadding(left, top, left, top);
                mTextViewResidencet7days.setTextColor(getResources().getColor(R.color.color_button_text));
                getDeviceListByCompanyIDAndLoading("8");
            }
        });

        mExpandableListViewCar.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(CarListActivity.this, FragmentContainerActivity.class);
                // The group position maps to a group name and then to that group's children list,
                // in the copy the adapter is showing as chosen by mIsSearched;
                // FragmentContainerActivity receives the device id and number plus intent_flag 1.
                intent.putExtra("intent_flag", 1);//启动activity的标志
                if (mIsSearched) {//查询模式下
                    List<AdapterCarlistDevicelistChildren> children = mMapCarSearch.get(mListParentCarSearch.get(groupPosition));
                    AdapterCarlistDevicelistChildren child = children.get(childPosition);
                    intent.putExtra("DEVICEID", child.getDeviceid());
                    intent.putExtra("deviceNumber", child.getDeviceNumber());
                } else {//非查询模式下
                    List<AdapterCarlistDevicelistChildren> children = mMapCar.get(mListParentCar.get(groupPosition));
                    AdapterCarlistDevicelistChildren child = children.get(childPosition);
                    intent.putExtra("DEVICEID", child.getDeviceid());
                    intent.putExtra("deviceNumber", child.getDeviceNumber());
                }
                startActivity(intent);
                return true;
            }
        });

        mExpandableListViewCar.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                Log.e("Tag_CLA", "散开Group List");
            }
        });


        /*搜索列表实现*/
        mEditTextSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView do its default submit handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The search copy is rebuilt from the full lists on every keystroke, so an earlier
                // filter never narrows the next one.
                mListParentCarSearch.clear();
                mMapCarSearch.clear();
                String filterString = newText.toLowerCase(); //搜索框里输入的内容
                // An empty query leaves mIsSearched false, and because every string contains the
                // empty string, all children are copied anyway.
                mIsSearched = filterString.length() > 0; //是否处于搜索状态
                for (String ParentCar : mListParentCar) {
                    mListChildrenSearch = new ArrayList<>();
                    List<AdapterCarlistDevicelistChildren> listChildren = mMapCar.get(ParentCar);
                    for (AdapterCarlistDevicelistChildren child : listChildren) {
                        // Matching ignores case and looks for the text anywhere in the plate, car
                        // number, device number or driver. For example, "ab" matches plate "XAB12".
                        if (child.getVehicleno().toLowerCase().contains(filterString) || child.getCarNumber().toLowerCase().contains(filterString) || (child.getDeviceNumber().toLowerCase().contains(filterString) || (child.getDriver().toLowerCase().contains(filterString)))) {
                            mListChildrenSearch.add(child);
                        }
                    }
                    // Every group is kept even when none of its children match, so a group can
                    // appear with no rows.
                    mListParentCarSearch.add(ParentCar);
                    mMapCarSearch.put(ParentCar, mListChildrenSearch);
                }
                // A new adapter is set on each change, which collapses the groups until the expand
                // below.
                adapterCar = new CarListAdapter(CarListActivity.this, mListParentCarSearch, mMapCarSearch);
                mExpandableListViewCar.setAdapter(adapterCar);
                // The first group, if any, is opened.
                if (!mListParentCarSearch.isEmpty()) mExpandableListViewCar.expandGroup(0);
                return false;
            }
        });
        mNetWorkOperate.setOnGetCompanyGroupCompleteListener(new NetWorkOperate.OnGetCompanyGroupCompleteListener() {
            @Override
            public void onGetCompanyGroupCompleteListener(JsonBeanCompanyGroup jsonBeanCompanyGroup) {
                // The first entry of the reply becomes the default organization for the first
                // device-list request.
                strOid = jsonBeanCompanyGroup.getData().get(0).getOrganizationid();
                if (jsonBeanCompanyGroup.getData().size() > 1) {
                    isShowCompany = true;
                } else {
                    isShowCompany = false;
                }
                // Entries are appended in reply order and each one gets its list index as id, so a
                // parent can only be found if it arrived before its children.
                for (JsonBeanCompanyGroup.DataBean dataBean : jsonBeanCompanyGroup.getData()) {
                    // parent is the entry whose number equals this one's number without its last 3 chars
                    int id = 0;
                    // The search starts at 1, and id keeps 0 when nothing matches, so both a
                    // missing parent and a parent at index 0 link to the first entry. Example:
                    // numbers "001", "001002" and "001002003" get parents 0, 0 and 1.
                    for (int i = 1; i < explanDataBeanList.size(); i++) {
                        if (explanDataBeanList.get(i).getNumber().equals(getSubString(dataBean.getOrganizationnumber()))) {
                            id = i;
                            break;
                        }
                    }
                    // ExplanDataBean receives the new id (the current list size), the parent id,
                    // the user name, the organization number and the organization id.
                    explanDataBeanList.add(new ExplanDataBean(explanDataBeanList.size(), id, dataBean.getUsername(), dataBean.getOrganizationnumber(), dataBean.getOrganizationid()));
                }
                try {
                    // The tree adapter is built here from the finished bean list but is attached
                    // to the ListView only in message 1.
                    mExplanTreeAdapter = new ExplanTreeAdapter<>(mExpandableListViewAccount, CarListActivity.this, explanDataBeanList, 10);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // The loading dialog is still showing, so this request reuses it; message 2
                // dismisses it.
                getDeviceListByCompanyIDAndLoading("0");
                Message message = new Message();
                // Message 1 makes the handler attach the tree and set the title on the handler's
                // thread.
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnGetDeviceListByCompanyCompleteListener(new NetWorkOperate.OnGetDeviceListByCompanyCompleteListener() {
            @Override
            public void onGetDeviceListByCompanyCompleteListener(JsonBeanDeviceListByCompany jsonBeanDeviceListByCompany) {
                // ret "0" marks success; only then are the counts and vehicle lists rebuilt.
                if (jsonBeanDeviceListByCompany.getRet().equals("0")) {
                    // Each label is a fixed text plus the server count in parentheses; for
                    // example, a count_all of 12 gives "全部(12)".
                    strAll = "全部(" + jsonBeanDeviceListByCompany.getCount_all() + ")";
                    strOnline = "在线(" + jsonBeanDeviceListByCompany.getCount_online() + ")";
                    strOffline = "离线(" + jsonBeanDeviceListByCompany.getCount_offline() + ")";
                    strOfflineover3days = "离线≥3天(" + jsonBeanDeviceListByCompany.getCount_offline3() + ")";
                    strOfflineover5days = "离线≥5天(" + jsonBeanDeviceListByCompany.getCount_offline5() + ")";
                    strOfflineover7days = "离线≥7天(" + jsonBeanDeviceListByCompany.getCount_offline7() + ")";
                    strResidencet3days = "停留≥3天(" + jsonBeanDeviceListByCompany.getCount_residencetime3() + ")";
                    strResidencet5days = "停留≥5天(" + jsonBeanDeviceListByCompany.getCount_residencetime5() + ")";
                    strResidencet7days = "停留≥7天(" + jsonBeanDeviceListByCompany.getCount_residencetime7() + ")";
                    // New lists and maps, so the lists on screen are not changed off the main thread.
                    mListParentCar = new ArrayList<>();
                    mListParentCarSearch = new ArrayList<>();
                    mMapCar = new HashMap<>();
                    mMapCarSearch = new HashMap<>();
                    // i advances in step with the groups, so mListParentCar.get(i) is always the
                    // name just added.
                    int i = 0;
                    for (JsonBeanDeviceListByCompany.GroupBean groupBean : jsonBeanDeviceListByCompany.getGroup()) {
                        mListParentCar.add(groupBean.getGroupname());
                        mListParentCarSearch.add(groupBean.getGroupname());
                        mListChildren = new ArrayList<>();
                        mListChildrenSearch = new ArrayList<>();
                        for (JsonBeanDeviceListByCompany.GroupBean.DataBean dataBeanCar : groupBean.getData()) {
                            mListChildren.add(new AdapterCarlistDevicelistChildren(dataBeanCar.getVehicleno(),
                                    dataBeanCar.getDevicenumber(), dataBeanCar.getDeviceid(), dataBeanCar.getDriver(), dataBeanCar.getDeviceshortnumber(), dataBeanCar.getIcon()));
                            mListChildrenSearch.add(new AdapterCarlistDevicelistChildren(dataBeanCar.getVehicleno(),
                                    dataBeanCar.getDevicenumber(), dataBeanCar.getDeviceid(), dataBeanCar.getDriver(), dataBeanCar.getDeviceshortnumber(), dataBeanCar.getIcon()));
                        }
                        // Group names are the map keys, so two groups with the same name share the
                        // later group's children.
                        mMapCar.put(mListParentCar.get(i), mListChildren);
                        // The search map uses the same names as keys and points at the same
                        // children lists as the full map, so after a load both copies match and a
                        // child click resolves the same vehicle either way.
                        mMapCarSearch.put(mListParentCar.get(i), mListChildren);
                        i++;
                    }
                    // The adapter is built here but is set on the list only in message 2.
                    adapterCar = new CarListAdapter(CarListActivity.this, mListParentCar, mMapCar);
                } else {
                    // When ret is not "0", all counters show 0 while the lists and adapterCar keep
                    // what the previous successful load left, so message 2 shows the old vehicles
                    // again.
                    strAll = "全部(0)";
                    strOnline = "在线(0)";
                    strOffline = "离线(0)";
                    strOfflineover3days = "离线≥3天(0)";
                    strOfflineover5days = "离线≥5天(0)";
                    strOfflineover7days = "离线≥7天(0)";
                    strResidencet3days = "停留≥3天(0)";
                    strResidencet5days = "停留≥5天(0)";
                    strResidencet7days = "停留≥7天(0)";

                }
                // Sent for both success and failure, so the loading dialog is dismissed either
                // way.
                Message message = new Message();
                message.arg1 = 2;
                handler.sendMessage(message);
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String strFailure) {
                // The text is stored in a field because the message carries only the arg1 code.
                strMessage = strFailure;
                Message message = new Message();
                message.arg1 = 3;
                handler.sendMessage(message);
            }
        });

    }

    int left;
    int top;

    /**
     * Puts every filter button back in the unselected look, with end shapes on the first and last
     * buttons and middle shapes between them, the default text color and the saved padding.
     * Callers then restyle the chosen button.
     */
    private void setBackgroundDefault() {
        mTextViewAll.setBackgroundResource(R.drawable.button_background_left_before);
        mTextViewOnline.setBackgroundResource(R.drawable.button_background_middle_before);
        mTextViewOffline.setBackgroundResource(R.drawable.button_background_middle_before);
        mTextViewOfflineover3days.setBackgroundResource(R.drawable.button_background_middle_before);
        mTextViewOfflineover5days.setBackgroundResource(R.drawable.button_background_middle_before);
        mTextViewOfflineover7days.setBackgroundResource(R.drawable.button_background_middle_before);
        mTextViewResidencet3days.setBackgroundResource(R.drawable.button_background_middle_before);
        mTextViewResidencet5days.setBackgroundResource(R.drawable.button_background_middle_before);
        mTextViewResidencet7days.setBackgroundResource(R.drawable.button_background_right_before);
        mTextViewAll.setPadding(left, top, left, top);
        mTextViewOnline.setPadding(left, top, left, top);
        mTextViewOffline.setPadding(left, top, left, top);
        mTextViewOfflineover3days.setPadding(left, top, left, top);
        mTextViewOfflineover5days.setPadding(left, top, left, top);
        mTextViewOfflineover7days.setPadding(left, top, left, top);
        mTextViewResidencet3days.setPadding(left, top, left, top);
        mTextViewResidencet5days.setPadding(left, top, left, top);
        mTextViewResidencet7days.setPadding(left, top, left, top);
        mTextViewAll.setTextColor(getResources().getColor(R.color.color_text_before));
        mTextViewOnline.setTextColor(getResources().getColor(R.color.color_text_before));
        mTextViewOffline.setTextColor(getResources().getColor(R.color.color_text_before));
        mTextViewOfflineover3days.setTextColor(getResources().getColor(R.color.color_text_before));
        mTextViewOfflineover5days.setTextColor(getResources().getColor(R.color.color_text_before));
        mTextViewOfflineover7days.setTextColor(getResources().getColor(R.color.color_text_before));
        mTextViewResidencet3days.setTextColor(getResources().getColor(R.color.color_text_before));
        mTextViewResidencet5days.setTextColor(getResources().getColor(R.color.color_text_before));
        mTextViewResidencet7days.setTextColor(getResources().getColor(R.color.color_text_before));
    }

    /**
     * Drops the last three characters, which gives the parent's organization number; strings of
     * three or fewer characters come back unchanged. Example: "001002" gives "001", and "001"
     * gives "001".
     */
    private String getSubString(String string) {
        if (string.length() > 3) {
            return string.substring(0, string.length() - 3);
        } else {
            return string;
        }
    }

    private void getCompanyGroupAndLoading() {
        // Shows the loading dialog at once and sends the company-group request 300 ms later
        // through the handler.
        mLoadingDialogFragment.show(getFragmentManager(), "loadingfragment");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNetWorkOperate.getCompanyGroup(strToken);
            }
        }, 300L);
    }

    /**
     * state is one of the filter codes "0" to "8". The isAdded check keeps a dialog that is
     * already showing from being shown again, since a fragment that is already added cannot be
     * shown a second time.
     */
    private void getDeviceListByCompanyIDAndLoading(final String state) {
        if (!mLoadingDialogFragment.isAdded()) {
            mLoadingDialogFragment.show(getFragmentManager(), "loadingfragment");
        }
        // strOid is read when the runnable runs, not when it is posted, so a new organization id
        // set by a tree click just before the call is the one used.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNetWorkOperate.getDeviceListByCompanyID(strOid, state, strToken);
            }
        }, 300L);
    }

    /**
     * Created in onCreate with the no-argument Handler constructor, so it runs on the main
     * thread's looper; all view changes after network callbacks go through it.
     */
    private class CarListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive while the activity is finishing or destroyed are dropped, so no
            // views or dialogs are touched after it closes.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            switch (msg.arg1) {
                case 1:
                    // The head layout is shown only when the account has more than one company
                    // entry.
                    if (isShowCompany) {
                        mLinearLayoutHead.setVisibility(View.VISIBLE);
                    } else {
                        mLinearLayoutHead.setVisibility(View.GONE);
                    }
                    // The title starts with the first tree entry, which is the organization strOid
                    // was set to.
                    mTextViewTitle.setText("当前帐号:" + explanDataBeanList.get(0).getName());
                    mExpandableListViewAccount.setAdapter(mExplanTreeAdapter);
                    mExplanTreeAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(Node node, int position) {
                            mTextViewTitle.setText("当前帐号:" + node.getName());
                            for (ExplanDataBean explanData : explanDataBeanList) {
                                // Tree node ids are the bean ids assigned while building the list,
                                // so this finds the clicked organization's oid.
                                if (explanData.getId() == node.getId()) {
                                    strOid = explanData.getOid();
                                }
                            }
                            // A tree click always returns to the All filter: it reloads with state
                            // "0" and highlights that button.
                            getDeviceListByCompanyIDAndLoading("0");
                            setBackgroundDefault();
                            mTextViewAll.setBackgroundResource(R.drawable.button_background_left_after);
                            mTextViewAll.setTextColor(getResources().getColor(R.color.color_button_text));
                            mTextViewAll.setPadding(left, top, left, top);
                        }
                    });
                    break;
                case 2:
                    // The labels built by the device-list callback are applied here together with
                    // the adapter, so the counts and rows change at the same time.
                    mTextViewAll.setText(strAll);
                    mTextViewOnline.setText(strOnline);
                    mTextViewOffline.setText(strOffline);
                    mTextViewOfflineover3days.setText(strOfflineover3days);
                    mTextViewOfflineover5days.setText(strOfflineover5days);
                    mTextViewOfflineover7days.setText(strOfflineover7days);
                    mTextViewResidencet3days.setText(strResidencet3days);
                    mTextViewResidencet5days.setText(strResidencet5days);
                    mTextViewResidencet7days.setText(strResidencet7days);
                    mExpandableListViewCar.setAdapter(adapterCar);
                    // The first group, if any, is opened after each load.
                    if (!mListParentCar.isEmpty()) mExpandableListViewCar.expandGroup(0);
                    // The dialog is dismissed only if it is attached; message 2 ends both the
                    // first load and each later reload.
                    if (mLoadingDialogFragment.isAdded()) {
                        mLoadingDialogFragment.dismiss();
                    }
                    break;
                case 3:
                    if (mLoadingDialogFragment.isAdded()) {
                        mLoadingDialogFragment.dismiss();
                    }
                    // A failure leaves the lists as they were and shows the network message in a
                    // dialog.
                    showLoginFailDialog(strMessage);
            }

        }
    }

    /**
     * Shows the message in a dialog that back and outside taps cannot dismiss. The positive button
     * has no action of its own, and AlertDialog buttons close the dialog by default.
     */
    private void showLoginFailDialog(String strMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CarListActivity.this);
        builder.setMessage(strMessage);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }
}
