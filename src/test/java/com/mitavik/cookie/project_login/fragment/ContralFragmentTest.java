/*
 * Tests ContralFragment, which lists the commands the server allows for a device and opens each
 * command's screen. A FragmentActivity host with the admin token saved holds the fragment;
 * showCommands adds it with the device id and number as arguments and waits for the list's
 * adapter. open taps a row and builds the activity that the tap started. One test walks every row
 * of four devices and checks each screen's extras and title; the other sends an interval command
 * and checks the server's command history.
 */
package com.mitavik.cookie.project_login.fragment;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.data.AdapterContralFragmentData;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import stub.server.TrackerData;

/** Remote commands: ContralFragment lists what the server allows and opens each command's screen. */
@RunWith(RobolectricTestRunner.class)
public class ContralFragmentTest {

    /** Hosts the fragment as FragmentContainerActivity does. */
    public static class Host extends FragmentActivity implements ContralFragment.OnContralFragmentShownListener {
        /**
         * The callback does nothing; the tests check only the list and the screens it opens.
         */
        @Override
        public void onContralFragmentShownListener() {
        }
    }

    private TrackerData mData;
    /**
     * Hosts the fragment; every activity a row starts is read from this host's started intents.
     */
    private Host mHost;

    @Before
    public void setUp() {
        mData = TestServer.start();
        mHost = Robolectric.setupActivity(Host.class);
        // The token is saved before any fragment is added, since the fragment passes it on as the
        // TOKEN extra.
        new SharedPreferencesManager(mHost).saveToken("admin-token");
    }

    private ListView showCommands(String deviceId, String deviceNumber) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString("deviceNumber", deviceNumber);
        bundle.putString("DEVICEID", deviceId);
        ContralFragment fragment = new ContralFragment();
        fragment.setArguments(bundle);
        // commitNow makes the fragment's view exist when the next line looks it up.
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.lv_contralfragment);
        // The adapter is set only when the server's command list arrives, so the test polls for
        // it.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the row of the command and launches the screen it starts. */
    private Activity open(ListView list, int position) throws Exception {
        // Clicking with the row's own view runs the fragment's item listener, which starts the
        // command's screen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // getNextStartedActivity consumes the intent, so each tap's intent is read once and cannot
        // be mistaken for a later one.
        Intent intent = shadowOf(mHost).getNextStartedActivity();
        // The class comes from the intent, so whatever screen the row chose is the one that gets
        // built.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void everyAllowedCommandOpensItsScreenWithItsExtras() throws Exception {
        Set<String> opened = new HashSet<>();
        for (String deviceId : new String[]{"1001", "1002", "1003", "1004"}) {
            String deviceNumber = mData.device(deviceId).devicenumber;
            ListView list = showCommands(deviceId, deviceNumber);
            // The row count must equal the number of commands the stub server allows for the
            // device's model.
            assertEquals(mData.models.get(mData.device(deviceId).model).size(), list.getCount());
            for (int i = 0; i < list.getCount(); i++) {
                // The row's command id is kept to compare with the COMMANDID extra of the screen
                // it opens.
                String commandId = ((AdapterContralFragmentData) list.getAdapter().getItem(i)).getmStringCommandId();
                Activity screen = open(list, i);
                Intent intent = screen.getIntent();
                assertEquals("admin-token", intent.getStringExtra("TOKEN"));
                assertEquals(deviceId, intent.getStringExtra("DEVICEID"));
                assertEquals(commandId, intent.getStringExtra("COMMANDID"));
                // Only command 1031 is expected to carry deviceNumber; every other screen must get
                // none.
                assertEquals("1031".equals(commandId) ? deviceNumber : null, intent.getStringExtra("deviceNumber"));
                String title = ((TextView) screen.findViewById(R.id.tv_baseactivity_title)).getText().toString();
                // The command id is used as the failure message, so an empty title names the
                // command that caused it.
                assertFalse(commandId, title.isEmpty());
                // The key joins the command id and screen class, so the same command seen on
                // several devices counts once.
                opened.add(commandId + " " + screen.getClass().getSimpleName());
            }
        }
        // 25 command ids, 24 screens: 1000 and 1001 share RechargeActivity
        assertEquals(25, opened.size());
    }

    @Test
    public void commandSentFromItsScreenReachesTheDeviceHistory() throws Exception {
        ListView list = showCommands("1001", "860000000001001");
        int row = 0;
        while (!"2012".equals(((AdapterContralFragmentData) list.getAdapter().getItem(row)).getmStringCommandId())) row++;
        Activity screen = open(list, row);

        // choose 6 hours
        screen.findViewById(R.id.tv_settingtiminglocateinterval_type2_interval).performClick();
        // Draining the looper commits the picker fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) screen.getFragmentManager().findFragmentByTag("NumberPicker");
        ((NumberPicker) picker.getDialog().findViewById(R.id.np_dialognumberpicker)).setValue(6);
        picker.getDialog().findViewById(R.id.tv_dialognumberpicker_complete).performClick();
        // A second drain lets the chosen value reach the screen before the send.
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.btn_settingtiminglocateinterval_type2_ensure).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否发送该指令？", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's answer arrives asynchronously; the test waits until a newer dialog replaces
        // the confirmation.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("指令已发送！您可点击右上角控制历史查询是否已执行。", message(ShadowDialog.getLatestDialog()));

        // The stub's history already holds two commands, so the one just sent is the third, at
        // index 2.
        assertEquals(3, mData.commands.size());
        TrackerData.Command sent = mData.commands.get(2);
        // Device 1001, command 2012, text 0,6 for a 6-hour interval, and process state 0 as the
        // server stored it.
        assertEquals("1001 2012 0,6 0", sent.deviceid + " " + sent.commandid + " " + sent.commanddesc + " " + sent.processstate);
    }
}
