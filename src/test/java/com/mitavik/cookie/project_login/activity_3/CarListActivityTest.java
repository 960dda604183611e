/*
 * Tests the vehicle list for the admin account: the account tree, the status filters with their
 * counts, the search box and opening a vehicle's device hub. An expandable list of groups and
 * their vehicles sits beside an account list; picking an account or a filter reloads the vehicles
 * from the server, and searching filters the rows that are already loaded. The helpers turn the
 * adapter's rows and the filter labels into strings, so each check compares the whole screen in
 * one assert. open() must run before anything else, because it sets the activity and both lists.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.TrackerData;

@RunWith(RobolectricTestRunner.class)
public class CarListActivityTest {

    /**
     * Server data, changed before open() and read afterwards through its request log.
     */
    private TrackerData mData;
    private CarListActivity mActivity;
    /**
     * Groups with their vehicles; the first group is expanded after loading.
     */
    private ExpandableListView mCars;
    /**
     * The account tree: row 0 is the logged-in company and row 1 its sub-company.
     */
    private ListView mAccounts;

    @Before
    public void setUp() {
        mData = TestServer.start();
    }

    /** Opens the list as the map home's menu does, for admin (company 001 with its sub-company 001001). */
    private void open() throws InterruptedException {
        // The token comes in as an intent extra, in the same way the map home's menu passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarListActivity.class).putExtra("TOKEN", "admin-token");
        mActivity = Robolectric.buildActivity(CarListActivity.class, intent).setup().get();
        mCars = mActivity.findViewById(R.id.elv_carlistactivity_car);
        mAccounts = mActivity.findViewById(R.id.elv_carlistactivity_account);
        // rows shown: the groups and the first group's vehicles
        waitFor(() -> mCars.getCount() == 3);
    }

    /** Groups with their count and their vehicles (plate, short number, driver), as the rows show them. */
    private String cars() {
        // Builds each row through the adapter with no convertView, so it reads the adapter's data
        // whether or not a group is expanded or laid out.
        ExpandableListAdapter adapter = mCars.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            View group = adapter.getGroupView(g, false, null, mCars);
            List<String> children = new ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, mCars);
                children.add(text(child, R.id.tv_adapter_carlist_children_name) + " " + text(child, R.id.tv_adapter_carlist_children_state)
                        + " " + text(child, R.id.tv_adapter_carlist_children_place));
            }
            // Every group becomes its name and count followed by its bracketed vehicle list; an
            // empty group shows as "[]" after its count.
            groups.add(text(group, R.id.tv_adapter_carlist_groupname) + text(group, R.id.tv_adapter_carlist_groupcount) + children);
        }
        return groups.toString();
    }

    /**
     * Reads the nine filter labels in screen order and joins them with spaces, so one string holds
     * every count.
     */
    private String filters() {
        int[] ids = {R.id.tv_carlist_all, R.id.tv_carlist_online, R.id.tv_carlist_offline, R.id.tv_carlist_offlineover3days,
                R.id.tv_carlist_offlineover5days, R.id.tv_carlist_offlineover7days, R.id.tv_carlist_residencetime3days,
                R.id.tv_carlist_residencetime5days, R.id.tv_carlist_residencetime7days};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(text(mActivity.getWindow().getDecorView(), id)).append(' ');
        return sb.toString().trim();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String requested(String filter) {
        // The filter is appended as it stands, so "1&sate=2" asks for organization 1 with status
        // 2.
        return "/api/V5sysDevice/GetdeviceByOrganizationid?organizationid=" + filter + "&access_token=admin-token&apptype=2";
    }

    /** Taps the child (group 0, child 0) of the list as shown, and returns the screen it opens. */
    private Intent openFirstVehicle() {
        // Child (0, 0) is turned into its position in the flat list, which counts the visible
        // group and child rows; the click needs no view.
        mCars.performItemClick(null, mCars.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Returns the intent of the next started screen and removes it from the queue.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void companyTreeFiltersSearchAndAVehicleOpensTheDeviceHub() throws Exception {
        open();
        // The account tree shows the company account first and then its sub-company.
        assertEquals("admin demo", text(mAccounts.getAdapter().getView(0, null, mAccounts), R.id.tv_adapter) + " "
                + text(mAccounts.getAdapter().getView(1, null, mAccounts), R.id.tv_adapter));
        assertEquals("当前帐号:admin", text(mActivity.getWindow().getDecorView(), R.id.tv_carlist_title));
        // The counts cover the whole company, and all nine filters are shown together.
        assertEquals("全部(2) 在线(1) 离线(1) 离线≥3天(1) 离线≥5天(1) 离线≥7天(0) 停留≥3天(1) 停留≥5天(1) 停留≥7天(1)", filters());
        assertEquals("[默认分组（1）[鄂A13579 1004 赵六], 货车组（1）[沪B24680 1003 王五]]", cars());

        // 离线: only the offline vehicle stays, the counts stay those of the whole company
        mActivity.findViewById(R.id.tv_carlist_offline).performClick();
        // Two rows: both groups remain, but the first has no offline vehicle to show.
        waitFor(() -> mCars.getCount() == 2);
        // The offline filter is sent to the server as sate=2 for organization 1.
        assertTrue(mData.requests.contains(requested("1&sate=2")));
        assertEquals("[默认分组（0）[], 货车组（1）[沪B24680 1003 王五]]", cars());
        assertEquals("全部(2) 在线(1) 离线(1) 离线≥3天(1) 离线≥5天(1) 离线≥7天(0) 停留≥3天(1) 停留≥5天(1) 停留≥7天(1)", filters());

        // the sub-company's account in the tree: its vehicles, all of them
        mAccounts.performItemClick(null, 1, 1);
        // Three rows means one group with both of its vehicles.
        waitFor(() -> mCars.getCount() == 3);
        // Picking an account resets the filter to all, which is sate=0.
        assertTrue(mData.requests.contains(requested("2&sate=0")));
        assertEquals("当前帐号:demo", text(mActivity.getWindow().getDecorView(), R.id.tv_carlist_title));
        assertEquals("[默认分组（2）[浙A12345 1001 张三, 浙A67890 1002 李四]]", cars());

        // search by plate, then the vehicle found opens the device hub on its information tab
        ((SearchView) mActivity.findViewById(R.id.et_carlistactivity_search)).setQuery("浙a6", false);
        // No waitFor is needed, because searching filters the loaded rows without a server
        // request.
        assertEquals("[默认分组（1）[浙A67890 1002 李四]]", cars());
        Intent hub = openFirstVehicle();
        assertEquals(FragmentContainerActivity.class.getName(), hub.getComponent().getClassName());
        // intent_flag 1 opens the hub on its information tab.
        assertEquals(1, hub.getIntExtra("intent_flag", 0));
        assertEquals("1002", hub.getStringExtra("DEVICEID"));
        // The hub gets the device number as well as the id, so it doesn't need to look it up.
        assertEquals("860000000001002", hub.getStringExtra("deviceNumber"));
    }

    @Test
    public void afterASearchAnotherAccountsListOpensTheVehicleTapped() throws Exception {
        // the sub-company's group under another name than the company's first group
        mData.group(3).groupname = "杭州组";
        open();
        ((SearchView) mActivity.findViewById(R.id.et_carlistactivity_search)).setQuery("王五", false);
        // Only the matching vehicle remains, and the empty group stays in the list with a count of
        // zero.
        assertEquals("[默认分组（0）[], 货车组（1）[沪B24680 1003 王五]]", cars());

        mAccounts.performItemClick(null, 1, 1);
        waitFor(() -> mCars.getCount() == 3);
        // After the account switch both vehicles are listed, so the earlier search word does not
        // filter the new account's list.
        assertEquals("[杭州组（2）[浙A12345 1001 张三, 浙A67890 1002 李四]]", cars());
        // The tap resolves against the list now shown: it opens 1001, not the vehicle that was
        // found by the earlier search.
        assertEquals("1001", openFirstVehicle().getStringExtra("DEVICEID"));
    }

    @Test
    public void anAccountWithoutGroupsShowsAnEmptyListAndSearchesIt() throws Exception {
        // Without its group the sub-company account has no vehicles to list.
        mData.groups.remove(mData.group(3));
        open();
        mAccounts.performItemClick(null, 1, 1);
        // Zero rows: no group row and no vehicle rows.
        waitFor(() -> mCars.getCount() == 0);
        assertTrue(mData.requests.contains(requested("2&sate=0")));
        // Every filter count drops to zero for an account with no vehicles.
        assertEquals("全部(0) 在线(0) 离线(0) 离线≥3天(0) 离线≥5天(0) 离线≥7天(0) 停留≥3天(0) 停留≥5天(0) 停留≥7天(0)", filters());
        ((SearchView) mActivity.findViewById(R.id.et_carlistactivity_search)).setQuery("浙", false);
        // Searching an empty list gives an empty result and does not fail.
        assertEquals("[]", cars());
    }
}
