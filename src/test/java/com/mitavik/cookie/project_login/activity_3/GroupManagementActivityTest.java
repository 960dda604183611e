/*
 * Drives the group management screen under Robolectric against the stub server whose TrackerData
 * `TestServer.start` returns. It checks that adding, renaming and deleting a group each change
 * both the server's data and the ListView the user sees. The helpers open the screen with an admin
 * token, read the visible row texts, and fill and confirm the latest dialog. The single test must
 * run its steps in order, because rename and delete act on the group the add step created, the
 * third row, stored as group 4.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.TrackerData;

@RunWith(RobolectricTestRunner.class)
public class GroupManagementActivityTest {

    private TrackerData mData;

    @Before
    public void setUp() {
        // Runs before each test, so mData is the data of the server started for that test.
        mData = TestServer.start();
    }

    /** Opens the screen as the map home's drawer does. */
    static GroupManagementActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManagementActivity.class)
                .putExtra("TOKEN", "admin-token").putExtra("FROM", 1);
        return Robolectric.buildActivity(GroupManagementActivity.class, intent).setup().get();
    }

    /** The texts of the rows' views, as the user sees them. */
    static String rows(ListView list, int textId) {
        List<CharSequence> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The adapter null check makes a list with no adapter yet read as "[]" instead of
        // throwing, so a polled check can run before the first answer arrives.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built with a null convertView, so its text comes from the adapter's own
            // binding and not from a recycled view.
            texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText());
        }
        return texts.toString();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Types the name into the latest dialog's group name field and presses its positive button;
     * the add and rename dialogs share this field id, so one helper serves both.
     */
    private static void ensure(String name) {
        ((EditText) dialog().findViewById(R.id.et_dialogaddgroup_groupname)).setText(name);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addRenameDelete_changeTheServerAndTheList() throws Exception {
        GroupManagementActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_groupmanagement);
        waitFor(() -> rows(list, R.id.tv_adapter_groupmanagement_name).equals("[默认分组, 货车组]"));

        // The base activity's right title button opens the add-group dialog.
        activity.findViewById(R.id.btn_baseactivity_right).performClick();
        ensure("客车组");
        waitFor(() -> rows(list, R.id.tv_adapter_groupmanagement_name).equals("[默认分组, 货车组, 客车组]"));
        assertEquals("1", mData.group(4).organizationid);

        // Position 2 is the third row, the group just added; the click opens the per-group dialog
        // that holds the rename and delete buttons.
        list.performItemClick(null, 2, 2);
        dialog().findViewById(R.id.btn_dialog_groupmanager_rename).performClick();
        ensure("客车一组");
        waitFor(() -> rows(list, R.id.tv_adapter_groupmanagement_name).equals("[默认分组, 货车组, 客车一组]"));
        assertEquals("客车一组", mData.group(4).groupname);

        list.performItemClick(null, 2, 2);
        dialog().findViewById(R.id.btn_dialog_groupmanager_delete).performClick();
        // Delete asks again in a further dialog, now the latest one, whose positive button sends
        // the request.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list, R.id.tv_adapter_groupmanagement_name).equals("[默认分组, 货车组]"));
        assertNull(mData.group(4));
        // Group 2 must still exist, which shows that only the clicked row's group was removed.
        assertNotNull(mData.group(2));
    }
}
