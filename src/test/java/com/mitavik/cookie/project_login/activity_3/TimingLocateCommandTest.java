/*
 * Tests for the two timed-locate screens: each is opened with the extras ContralFragment passes, a
 * value is chosen in a picker dialog, and the send is confirmed. picker clicks a field and fetches
 * the DialogFragment that field shows by its tag. send presses the ensure button, confirms, waits
 * for the result dialog and returns the newest command the stub server stored. Both cases check
 * the command text built from the chosen value.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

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

import stub.server.TrackerData;

/** The timed-locate screens send "0,<hours>" for an interval and "1,<HHmm>" for a time of day. */
@RunWith(RobolectricTestRunner.class)
public class TimingLocateCommandTest {

    /**
     * Stub server data; send reads the command list in it to see what the screen submitted.
     */
    private TrackerData mData;

    @Before
    public void setUp() {
        mData = TestServer.start();
    }

    /** Opens the screen with the extras ContralFragment gives it. */
    private static Activity open(Class<? extends Activity> screen, String commandId) {
        // TOKEN, DEVICEID and COMMANDID are the extras the screens need to address the request;
        // the token is the stub's admin token.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("TOKEN", "admin-token").putExtra("DEVICEID", "1001").putExtra("COMMANDID", commandId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Dialog picker(Activity screen, int field, String tag) {
        screen.findViewById(field).performClick();
        // The idle lets the fragment transaction started by the click commit; without it
        // findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();
        // The framework fragment manager is used, so the pickers are android.app.DialogFragment
        // instances found by the tag they were shown with.
        return ((DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Confirms the send and returns "<command id> <text>" as the server stored it. */
    private String send(Activity screen) throws InterruptedException {
        // Both screens use this ensure button id, so one helper serves the type-2 and the type-3
        // screen.
        screen.findViewById(R.id.btn_settingtiminglocateinterval_type2_ensure).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The send is answered asynchronously; a newer dialog replacing the confirmation means the
        // server's answer has arrived.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("指令已发送！您可点击右上角控制历史查询是否已执行。", message.getText().toString());
        // The command just sent is expected to be the last one in the stub's list.
        TrackerData.Command sent = mData.commands.get(mData.commands.size() - 1);
        // For example, command 2012 with text 1,0705 comes back as "2012 1,0705".
        return sent.commandid + " " + sent.commanddesc;
    }

    @Test
    public void timeOfDayGivesOneAndHHmm_daysGiveZeroAndHours() throws Exception {
        Activity type2 = open(SettingTimingLocateIntervalType2Activity.class, "2012");
        // The checkbox switches the type-2 screen to time-of-day mode before its time field is
        // used.
        type2.findViewById(R.id.cb_settingtiminglocateintervar_type2).performClick();
        Dialog time = picker(type2, R.id.tv_settingtiminglocateinterval_type2_time, "TimePicker");
        TimePicker timePicker = time.findViewById(R.id.tp_dialogtimepicker);
        timePicker.setHour(7);
        timePicker.setMinute(5);
        time.findViewById(R.id.tv_dialogtimepicker_complete).performClick();
        // Choosing 7:05 gives 1 for time of day and 0705, hour and minute each padded to two
        // digits.
        assertEquals("2012 1,0705", send(type2));

        // 3 days, from the hours-and-days list
        Activity type3 = open(SettingTimingLocateIntervalType3Activity.class, "2014");
        Dialog interval = picker(type3, R.id.tv_settingtiminglocateinterval_type2_interval, "NumberPicker");
        ((NumberPicker) interval.findViewById(R.id.np_dialognumberpicker)).setValue(25);
        interval.findViewById(R.id.tv_dialognumberpicker_complete).performClick();
        assertEquals("2014 0,72", send(type3));
    }
}
