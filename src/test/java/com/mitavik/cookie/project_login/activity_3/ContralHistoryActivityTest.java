/*
 * Tests a device's command history: the rows come from the server's commands, newest first, and
 * the one pending command can be cancelled through a confirmation dialog. Cancelling replaces the
 * list's adapter, so the test waits for a new adapter before reading the updated row, and then
 * checks the state stored on the server.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.TrackerData;

@RunWith(RobolectricTestRunner.class)
public class ContralHistoryActivityTest {

    /**
     * Joins a row's title, command, state and whether its delete icon is shown, so one assert
     * covers the whole row.
     */
    private static String row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return text(view, R.id.tv_contralhistory_title) + " " + text(view, R.id.tv_contralhistory_command) + " "
                + text(view, R.id.tv_contralhistory_iscomplete) + " "
                + (view.findViewById(R.id.iv_contralhistory_delete).getVisibility() == View.VISIBLE);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsTheDeviceCommandsAndCancelsAPendingOne() throws Exception {
        TrackerData data = TestServer.start();
        // The screen reads the token from saved preferences, because the intent carries only
        // DEVICEID.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).saveToken("admin-token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContralHistoryActivity.class).putExtra("DEVICEID", "1001");
        ContralHistoryActivity activity = Robolectric.buildActivity(ContralHistoryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_contralhistory);
        // The adapter is set only after the history loads, so its presence marks the end of
        // loading.
        waitFor(() -> list.getAdapter() != null);

        // newest first; only the pending one can be cancelled
        assertEquals(2, list.getCount());
        assertEquals("连续定位 1 未执行 true", row(list, 0));
        // An executed command has no delete icon, so only pending commands can be cancelled.
        assertEquals("上传间隔 60 已执行 false", row(list, 1));

        // Keeps the current adapter, because a cancel installs a new one and the wait below
        // compares against it.
        ListAdapter before = list.getAdapter();
        before.getView(0, null, list).findViewById(R.id.iv_contralhistory_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog is what sends the cancel; tapping the icon only asks.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter() != before);

        assertEquals("连续定位 1 已撤销 false", row(list, 0));
        // The server's second command is the pending one shown first; its process state becomes
        // "2" once it is cancelled.
        assertEquals("2", data.commands.get(1).processstate);
    }
}
