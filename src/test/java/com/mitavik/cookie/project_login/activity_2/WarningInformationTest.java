/*
 * Tests the alarm screens against the test server started in setUp: the account's alarm list, the
 * map screen an alarm opens on either map, the notification settings and the per-type alarm
 * switches. Each test reads the server's TrackerData to seed data before a screen opens or to
 * check what reached it afterwards. Views that load from the server are polled with waitFor rather
 * than asserted at once. Settings are written through SharedPreferencesManager before the activity
 * starts, so the token and the chosen map must be saved first.
 */
package com.mitavik.cookie.project_login.activity_2;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.activity_3.MapWarningActivity;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.gaodemap.MapWarningGaodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import stub.server.TrackerData;

/** Alarms: the list, the alarm on either map, the notification settings and the alarm types. */
@RunWith(RobolectricTestRunner.class)
public class WarningInformationTest {

    /**
     * Data held by the test server; tests add alarms to it and read its request log and account
     * state.
     */
    private TrackerData mData;
    /**
     * Saves the token and map choice that the activities read when they start.
     */
    private SharedPreferencesManager mPrefs;

    @Before
    public void setUp() {
        // Every test gets the server's data before any activity is built, so the screens load from
        // it.
        mData = TestServer.start();
        mPrefs = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
        // The alarm and settings screens take the account from this saved token, not from an
        // intent extra.
        mPrefs.saveToken("demo-token");
    }

    /**
     * Reads the text of one TextView inside a row; the cast fails if the id names another widget
     * type.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Lists demo's alarms (newest first), taps the first and returns the map screen it starts. */
    private Intent openFirstAlarm(String map) throws InterruptedException {
        // The saved map picks the screen a tap starts: "1" gives MapWarningActivity and "2" gives
        // MapWarningGaodeActivity, as the two tests below check.
        mPrefs.saveUseingMap(map);
        WarningInformationActivity activity = Robolectric.setupActivity(WarningInformationActivity.class);
        ListView list = activity.findViewById(R.id.lv_warninginformationactivity);
        // The rows appear only after the list loads, so the test polls until all three of the
        // account's alarms are laid out.
        waitFor(() -> list.getChildCount() == 3);
        // Row 0 is the newest alarm, and it is the one both map tests expect to open.
        assertEquals("浙A12345", text(list.getChildAt(0), R.id.tv_warninginformation_name));
        assertEquals("超速报警", text(list.getChildAt(0), R.id.tv_warninginformation_type));
        assertEquals("震动报警", text(list.getChildAt(1), R.id.tv_warninginformation_type));
        // The tap goes through the list's item-click path with position 0, as a user tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // getNextStartedActivity also removes the intent, so each test can call this helper only
        // once per activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void alarmOpensBaiduMapAtItsPosition() throws Exception {
        Intent intent = openFirstAlarm("1");
        assertEquals(MapWarningActivity.class.getName(), intent.getComponent().getClassName());
        // The map screen finds its alarm by AUTOID; "3" is the id of the row tapped.
        assertEquals("3", intent.getStringExtra("AUTOID"));
        // The returned intent is reused to build the map activity, so it gets exactly the extras
        // the list sent.
        MapWarningActivity map = Robolectric.buildActivity(MapWarningActivity.class, intent).setup().get();
        com.baidu.mapapi.map.TextureMapView view = map.findViewById(R.id.mapview_baidu);
        // The camera moves only after the alarm loads, so the test waits on the latitude before
        // checking the longitude and zoom.
        waitFor(() -> view.getMap().getMapStatus().target.latitude == 30.2625);
        assertEquals(120.159, view.getMap().getMapStatus().target.longitude, 1e-9);
        assertEquals(13, view.getMap().getMapStatus().zoom, 0);
        // the alarm's marker sits in the middle: tapping it opens its info window
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        // The info window is added as the map view's first child, so its text shows that the
        // marker tap was handled.
        assertEquals("报警位置", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void alarmOpensAmapAtItsPosition() throws Exception {
        Intent intent = openFirstAlarm("2");
        assertEquals(MapWarningGaodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("AUTOID"));
        MapWarningGaodeActivity map = Robolectric.buildActivity(MapWarningGaodeActivity.class, intent).setup().get();
        com.amap.api.maps.TextureMapView view = map.findViewById(R.id.mapview_gaode);
        // One child on the map view means the info window has been added, which also means the
        // alarm has loaded.
        waitFor(() -> view.getChildCount() == 1);
        // The expected position goes through TrackerData.toGcj, while the Baidu test compares the
        // raw coordinates.
        double[] gcj = TrackerData.toGcj(30.2625, 120.159);
        // The marker and the camera are checked separately, showing that both moved to the
        // converted point.
        assertEquals(gcj[0], view.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(gcj[1], view.getMap().getCameraPosition().target.longitude, 1e-9);
        assertEquals("报警位置", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void scrollAfterRefreshLoadsPage2() throws Exception {
        // Adds 22 alarms (autoids 10 to 31) for device 1001, which is more than one page, so a
        // second page has to be fetched.
        for (int i = 10; i < 32; i++) {
            TrackerData.Alarm alarm = new TrackerData.Alarm();
            alarm.autoid = "" + i;
            alarm.deviceid = "1001";
            alarm.code = "1";
            // Starting at i = 10 keeps the minute at two digits, from 08:10 to 08:31, so the times
            // compare correctly as strings.
            alarm.rtime = "2024-06-02 08:" + i + ":00";
            mData.alarms.add(alarm);
        }
        WarningInformationActivity activity = Robolectric.setupActivity(WarningInformationActivity.class);
        ListView list = activity.findViewById(R.id.lv_warninginformationactivity);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl_warninginformatinactivity);
        // 21 rows once the first page has loaded; this must hold before the refresh so that the
        // later count proves page 2 was appended.
        waitFor(() -> list.getCount() == 21);
        // pull to refresh, as the widget does it
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, and setRefreshing(true) alone does not call
        // the listener, so the test calls onRefresh itself.
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Runs the main looper's delayed tasks so that the refresh's reload can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refresh indicator being cleared marks the end of the reload.
        waitFor(() -> !refresh.isRefreshing());
        // Selecting row 19 brings the end of the first page into view, which is what triggers
        // loading the next page.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The count grows to 25 only once page 2 has been appended after the refresh.
        waitFor(() -> list.getCount() == 24 + 1);
        // The last logged request must ask for page 2; that shows the page counter after the
        // refresh was not left at page 1.
        assertTrue(mData.requests.get(mData.requests.size() - 1).contains("currentpage=2"));
    }

    @Test
    public void settingsSaveSwitchesAndTimeWindow() {
        // Turns push back on so that isPushStopped below can only be true because the receive
        // switch stopped it.
        JPushInterface.resumePush(null);
        WarningInformationSettingActivity activity = Robolectric.setupActivity(WarningInformationSettingActivity.class);
        ((Switch) activity.findViewById(R.id.switch_warninginformationsetting_receive)).performClick();
        ((Switch) activity.findViewById(R.id.switch_warninginformationsetting_voice)).performClick();
        ((Switch) activity.findViewById(R.id.switch_warninginformationsetting_allday)).performClick();
        // With receiving off, both the saved flag and the push library are turned off.
        assertFalse(mPrefs.getOpenNotification());
        assertTrue(JPushInterface.isPushStopped());
        assertFalse(mPrefs.getOpenSound());
        // With sound off, the default notification keeps its lights and vibration but has no
        // sound.
        assertEquals(android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_VIBRATE,
                JPushInterface.getDefaultPushNotificationBuilder().notificationDefaults);
        assertFalse(mPrefs.getAlldayNotify());
        // Turning off all-day applies a time window; its end hour is 22 before any time has been
        // picked.
        assertEquals(22, JPushInterface.getPushEndHour());

        // Sets 09:30 to 18:00, a valid window, so both ends are accepted.
        pickTime(activity, R.id.linearLayout_warninginformationsetting_startime, 9, 30);
        pickTime(activity, R.id.linearLayout_warninginformationsetting_endtime, 18, 0);
        assertEquals("09:30", mPrefs.getStartTime());
        assertEquals("18:00", mPrefs.getEndTime());
        // The label is read from the decor view because the row container is not a list.
        assertEquals("09:30", text(activity.getWindow().getDecorView(), R.id.tv_warninginformationsetting_timestar));
        assertEquals(9, JPushInterface.getPushStartHour());
        assertEquals(18, JPushInterface.getPushEndHour());
        // The push window applies on all seven days of the week.
        assertEquals(7, JPushInterface.getPushDays().size());

        // a start after the end is refused and the window keeps its start
        pickTime(activity, R.id.linearLayout_warninginformationsetting_startime, 19, 0);
        // The end is moved after the refused start; the start stays 09:30, so the refused value is
        // not applied later.
        pickTime(activity, R.id.linearLayout_warninginformationsetting_endtime, 20, 0);
        assertEquals("09:30", mPrefs.getStartTime());
        assertEquals(9, JPushInterface.getPushStartHour());
    }

    /**
     * Opens the time dialog from a settings row, sets the picker and confirms it.
     */
    private static void pickTime(WarningInformationSettingActivity activity, int row, int hour, int minute) {
        activity.findViewById(row).performClick();
        // The DialogFragment is added to the fragment manager only when the main looper runs, so
        // it can't be found by tag before this.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a framework DialogFragment, so it is looked up in getFragmentManager, not
        // in the support manager.
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("TimePicker");
        TimePicker timePicker = picker.getView().findViewById(R.id.tp_dialogtimepicker);
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        // The dialog's complete button applies the chosen time; setting the picker alone saves
        // nothing.
        picker.getView().findViewById(R.id.tv_dialogtimepicker_complete).performClick();
        // Lets the save and the push update finish before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typeSwitchReachesServer() throws Exception {
        // Changes to the alarm types are sent for this account, and the check below reads its
        // state on the server.
        mPrefs.saveToken("zhangsan-token");
        WarningInformationTypeActivity activity = Robolectric.setupActivity(WarningInformationTypeActivity.class);
        ListView list = activity.findViewById(R.id.lv_activity_warnigninformationtype);
        // Five rows, one for each alarm type the server returns.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("低电报警", text(list.getChildAt(2), R.id.tv_warninginformationtype_name));
        // Row 2 starts switched off, so the switches show the account's stored states and are not
        // all on by default.
        assertFalse(((Switch) list.getChildAt(2).findViewById(R.id.switch_warninginformationtype)).isChecked());
        Switch vibration = list.getChildAt(0).findViewById(R.id.switch_warninginformationtype);
        assertTrue(vibration.isChecked());
        // Switches off row 0, which started checked.
        vibration.performClick();
        // The server stores the change under key "1" as "0"; the test polls because the request
        // completes asynchronously.
        waitFor(() -> "0".equals(mData.account("zhangsan").alarmSate.get("1")));
    }
}
