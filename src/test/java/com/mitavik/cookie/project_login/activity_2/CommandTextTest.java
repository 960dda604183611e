/*
 * Robolectric tests that drive command screens against the stub server from TestServer.start. Its
 * TrackerData.commands list records each command the server stored, as an id and a description.
 * open builds a screen with the extras a command screen reads. sendContinuous confirms continuous
 * mode and returns the commands that arrived, formatted as "id desc;". Assertions read the newest
 * dialog's message, so each step must have opened its dialog before message() is called. Server
 * replies are awaited with TestServer.waitFor, and queued main-thread work is run explicitly
 * through the shadow looper.
 */
package com.mitavik.cookie.project_login.activity_2;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.activity_3.DelayWarningActivity;
import com.mitavik.cookie.project_login.activity_3.RemoteShutdownActivity;
import com.mitavik.cookie.project_login.activity_3.SettingBindingGPS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.TrackerData;

/** What the work-mode screen sends for continuous mode; a command screen closed before its reply; the entry checks of the number and serial screens. */
@RunWith(RobolectricTestRunner.class)
public class CommandTextTest {

    /**
     * setUp replaces this before each test, so command counts start from that test's own server
     * state.
     */
    private TrackerData mData;

    @Before
    public void setUp() {
        mData = TestServer.start();
    }

    /** Opens the screen with the extras ContralFragment gives it. */
    private static Activity open(Class<? extends Activity> screen, String commandId, String deviceNumber) {
        // deviceNumber may be null for screens that do not read it. setup() takes the screen
        // through create, start and resume, so its views and listeners exist on return.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TOKEN", "admin-token")
                .putExtra("DEVICEID", "1001").putExtra("COMMANDID", commandId).putExtra("deviceNumber", deviceNumber);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String message() {
        // Each confirm question or refusal opens a new dialog, so after a click this returns the
        // text that click produced.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Chooses continuous mode, confirms, waits for the reply and returns the commands the server stored. */
    private String sendContinuous(Activity screen) throws InterruptedException {
        // Only commands appended after this count are returned, so earlier sends on the same
        // server are left out.
        int before = mData.commands.size();
        screen.findViewById(R.id.btn_settingworkmode_type2_ensure).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog is replaced by the reply dialog once the server answers. That change
        // is the signal that the sends have finished.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("指令已发送！您可点击右上角控制历史查询是否已执行。", message());
        StringBuilder sent = new StringBuilder();
        // Example: mode 1031 with description 2, followed by 2013 with 3, gives "1031 2;2013 3;".
        for (TrackerData.Command c : mData.commands.subList(before, mData.commands.size())) {
            sent.append(c.commandid).append(' ').append(c.commanddesc).append(';');
        }
        return sent.toString();
    }

    @Test
    public void continuousModeAlsoSendsTheUploadInterval_unlessTheDeviceHasNone() throws Exception {
        Activity screen = open(SettingWorkModeType2Activity.class, "1031", "860000000001001");
        screen.findViewById(R.id.rb_settingworkmode_type2_continuous).performClick();
        screen.findViewById(R.id.tv_settingtiminglocateinterval).performClick();
        // Idling lets the fragment transaction commit before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) screen.getFragmentManager().findFragmentByTag("SecondPicker");
        ((NumberPicker) picker.getDialog().findViewById(R.id.np_dialognumberpicker)).setValue(3);
        // Completing the picker at 3 makes 3 the description of the second command.
        picker.getDialog().findViewById(R.id.tv_dialognumberpicker_complete).performClick();
        assertEquals("1031 2;2013 3;", sendContinuous(screen));

        // Z2/Z3/Z4 devices keep the interval row hidden and get the mode alone
        Activity z3 = open(SettingWorkModeType2Activity.class, "1031", "Z3000000000001");
        z3.findViewById(R.id.rb_settingworkmode_type2_continuous).performClick();
        assertEquals(View.INVISIBLE, z3.findViewById(R.id.tv_settingtiminglocateinterval).getVisibility());
        // With the interval row hidden, one command goes out instead of two.
        assertEquals("1031 2;", sendContinuous(z3));
    }

    @Test
    public void continuousModeSentAgainAfterItsIntervalFailedIsStillContinuous() throws Exception {
        Activity screen = open(SettingWorkModeType2Activity.class, "1031", "860000000001001");
        screen.findViewById(R.id.rb_settingworkmode_type2_continuous).performClick();
        screen.findViewById(R.id.btn_settingworkmode_type2_ensure).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the mode is sent and answered (its reply not yet handled), then the server is out of reach for the interval
        while (TestServer.answered(screen)) shadowOf(Looper.getMainLooper()).runOneTask();
        while (!TestServer.answered(screen)) Thread.sleep(20);
        // Port 1 on loopback is expected to refuse the connection, so the interval send fails. The
        // finally block restores the saved address, so the resend below and later tests reach the
        // stub.
        String server = System.getProperty("tracker.server");
        System.setProperty("tracker.server", "http://127.0.0.1:1");
        try {
            waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        } finally {
            System.setProperty("tracker.server", server);
        }
        // The resend after the failure still produces both commands. No interval was picked here,
        // so it goes as 1.
        assertEquals("1031 2;2013 1;", sendContinuous(screen));
    }

    @Test
    public void aCommandScreenLeftBeforeItsReplyOpensNoDialog_continuousModeStillSendsItsInterval() throws Exception {
        Activity screen = open(SettingWorkModeType2Activity.class, "1031", "860000000001001");
        int before = mData.commands.size();
        screen.findViewById(R.id.rb_settingworkmode_type2_continuous).performClick();
        screen.findViewById(R.id.btn_settingworkmode_type2_ensure).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancel closes the screen while its requests are still in flight.
        screen.findViewById(R.id.btn_settingworkmode_type2_cancle).performClick();
        // Waiting for two stored commands shows that the interval is still sent after the screen
        // closed.
        waitFor(() -> mData.commands.size() == before + 2 && TestServer.answered(screen));
        // Idling runs any reply handling queued on the main thread, so a dialog opened by it would
        // be caught by the next check.
        shadowOf(Looper.getMainLooper()).idle();
        TrackerData.Command interval = mData.commands.get(before + 1);
        assertEquals("2013 1", interval.commandid + " " + interval.commanddesc);
        // The confirm dialog is still the latest, so no reply opened a dialog on the closed
        // screen.
        assertSame(confirm, ShadowDialog.getLatestDialog());

        // The same check on a one-command screen that gets no device number.
        Activity shutdown = open(RemoteShutdownActivity.class, "3010", null);
        shutdown.findViewById(R.id.btn_remoteshutdown_ensure).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shutdown.findViewById(R.id.btn_remoteshutdown_cancle).performClick();
        waitFor(() -> TestServer.answered(shutdown));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ask, ShadowDialog.getLatestDialog());
    }

    @Test
    public void receiveNumberBindGpsAndDelayRefuseABadEntry() {
        Activity number = open(SettingReceiveNumberActivity.class, "2023", null);
        EditText numberField = number.findViewById(R.id.et_settingreceivenumber_number);
        // 10 and 12 digits are refused. 11 digits and an empty field both reach the confirm
        // question.
        String[][] numbers = {{"1380000000", "请输入11位手机号码"}, {"138000000091", "请输入11位手机号码"},
                {"13800000009", "是否发送该指令？"}, {"", "是否发送该指令？"}};
        for (String[] c : numbers) {
            numberField.setText(c[0]);
            number.findViewById(R.id.btn_settingreceivenumber_ensure).performClick();
            // The input is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[1], message());
        }

        Activity gps = open(SettingBindingGPS.class, "2032", null);
        EditText serialField = gps.findViewById(R.id.et_settingbindinggps);
        // 14 characters, 15 with a trailing space, and 15 containing a hyphen are refused. 15
        // letters and digits pass.
        String[][] serials = {{"ABC123DEF456GH", "输入错误"}, {"ABC123DEF456GH7 ", "输入错误"},
                {"ABC-23DEF456GH7", "输入错误"}, {"ABC123DEF456GH7", "是否发送该指令？"}};
        for (String[] c : serials) {
            serialField.setText(c[0]);
            gps.findViewById(R.id.btn_settingbindinggps_ensure).performClick();
            assertEquals(c[0], c[1], message());
        }

        Activity delay = open(DelayWarningActivity.class, "2031", null);
        // 721 is one past 720, the largest accepted value. 99999999999 also exceeds
        // Integer.MAX_VALUE, 2147483647.
        for (String[] c : new String[][]{{"721", "输入错误"}, {"99999999999", "输入错误"}, {"720", "是否发送该指令？"}}) {
            ((EditText) delay.findViewById(R.id.et_delaywarning_number)).setText(c[0]);
            delay.findViewById(R.id.btn_delaywarning_ensure).performClick();
            assertEquals(c[0], c[1], message());
        }
    }
}
