/*
 * Tests the device management list: all of the account's devices, a search by plate, and the list
 * opened from a chosen group. Rows are read with GroupManagementActivityTest.rows, and the second
 * test reaches this screen through GroupManagementActivityTest.open, so it depends on that class's
 * setup and dialog flow.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static com.mitavik.cookie.project_login.activity_3.GroupManagementActivityTest.rows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.TrackerData;

@RunWith(RobolectricTestRunner.class)
public class EquipmentManagementActivityTest {

    /**
     * Server data; its request log shows what the list asked for.
     */
    private TrackerData mData;

    @Before
    public void setUp() {
        mData = TestServer.start();
    }

    /**
     * The plate of each row, in list order, as one bracketed string.
     */
    private static String plates(ListView list) {
        return rows(list, R.id.tv_adapter_equipmentmanagement_carnumber);
    }

    @Test
    public void listsTheAccountsDevices_thenThoseMatchingTheSearchWord() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentManagementActivity.class)
                .putExtra("TOKEN", "admin-token");
        EquipmentManagementActivity activity = Robolectric.buildActivity(EquipmentManagementActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_equipmentmanagement);
        // Polls until all four plates are present in order, since the rows arrive after the
        // request.
        waitFor(() -> plates(list).equals("[浙A12345, 浙A67890, 沪B24680, 鄂A13579]"));
        // The first load asks for page 1 with the token passed in the intent.
        assertTrue(mData.requests.contains("/api/sysDevice/sysDeviceList?access_token=admin-token&currentpage=1&rtype=2"));

        ((EditText) activity.findViewById(R.id.et_equipmentmanagement_search)).setText("浙A");
        activity.findViewById(R.id.btn_equipmentmanagement_search).performClick();
        // After searching, only the plates that match the search word remain.
        waitFor(() -> plates(list).equals("[浙A12345, 浙A67890]"));
    }

    @Test
    public void openedFromAGroup_listsThatGroupsDevices() throws Exception {
        GroupManagementActivity groups = GroupManagementActivityTest.open();
        ListView groupList = groups.findViewById(R.id.lv_groupmanagement);
        // Waits for both groups before tapping, since a tap on a row that isn't loaded would not
        // open the dialog.
        waitFor(() -> groupList.getAdapter() != null && groupList.getAdapter().getCount() == 2);
        // Row 1 is the second group; its dialog offers to enter that group's device list.
        groupList.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_groupmanager_enter).performClick();

        Intent next = shadowOf(groups).getNextStartedActivity();
        // The group screen's intent carries the group, so the device list shows only that group's
        // devices.
        EquipmentManagementActivity activity = Robolectric.buildActivity(EquipmentManagementActivity.class, next).setup().get();
        ListView list = activity.findViewById(R.id.lv_equipmentmanagement);
        waitFor(() -> plates(list).equals("[沪B24680]"));
    }
}
