/*
 * Tests the device hub, whose tabs are chosen by the intent_flag extra: information with its
 * linked alarm, online and offline screens, editing a device, the command list and history, and
 * track playback on the second map. Each test opens the hub as the vehicle list or map home would,
 * then follows the intents it starts by building the next activity from them. Playback tests
 * choose a custom range through a popup and dialogs, wait for the playback-finished dialog, and
 * then inspect the player and the map. Token and map choice are saved in setUp and may be changed
 * before open().
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static com.mitavik.cookie.project_login.activity_3.GroupManagementActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.mitavik.cookie.project_login.fragment.InformationFragment;
import com.mitavik.cookie.project_login.fragment.TrackAndPathFragment;
import com.mitavik.cookie.project_login.gaodemap.TrackAndPathGaodeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import stub.server.TrackerData;

/** 设备页：信息、编辑、轨迹、回放、指令各标签，按地图首页和车辆列表打开它的方式打开 */
@RunWith(RobolectricTestRunner.class)
public class FragmentContainerActivityTest {

    /**
     * Server data; the device, track, command and model fixtures come from it.
     */
    private TrackerData mData;
    /**
     * Saved token, map choice and playback settings, read by the screens.
     */
    private SharedPreferencesManager mPrefs;

    @Before
    public void setUp() {
        mData = TestServer.start();
        mPrefs = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
        // By default screens act for the demo account; tests for device 1003 switch to admin.
        mPrefs.saveToken("demo-token");
        // Map "1" by default; the playback tests switch to "2" before opening the hub.
        mPrefs.saveUseingMap("1");
    }

    /**
     * intent_flag picks the opening tab: 1 information, 3 playback and 4 commands, as the tests
     * use it; the device number is copied from the server data.
     */
    private FragmentContainerActivity open(int flag, String deviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("intent_flag", flag).putExtra("DEVICEID", deviceId)
                .putExtra("deviceNumber", mData.device(deviceId).devicenumber);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_baseactivity_title)).getText().toString();
    }

    /** 一行里所有文字，按显示顺序 */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // A row that is a single TextView is returned as it is.
        if (row instanceof TextView) return ((TextView) row).getText().toString();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            View child = ((ViewGroup) row).getChildAt(i);
            // Only direct TextView children are joined, so a label and its value become one
            // string, such as the serial-number row.
            if (child instanceof TextView) text.append(((TextView) child).getText());
        }
        return text.toString();
    }

    /** 信息页点第 position 行，返回它打开的界面 */
    private static Intent tap(FragmentContainerActivity activity, ListView list, int position) {
        // A click with no view at the given position, which is enough for the information list's
        // click handler.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The cast assumes the latest dialog is the androidx AlertDialog used by the time-range and
     * playback dialogs.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** 时间段对话框里点起或止，选定日期和时刻 */
    private static void pick(TextView field, String day, int hour, int minute) {
        field.performClick();
        // The day is split as year-month-day; the month is lowered by one because DatePicker
        // counts months from 0.
        String[] ymd = day.split("-");
        ((DatePicker) dialog().findViewById(R.id.dp_dialog_replay))
                .updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        TimePicker time = dialog().findViewById(R.id.tp_dialog_replay);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        // The choice applies only when the picker dialog is confirmed, and idling lets the field's
        // text update.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 最近一个对话框的消息 */
    private static String message() {
        // Returns "" when there is no dialog or the dialog has no message view, so callers can
        // poll it without a null check.
        TextView text = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void information_showsTheDevice_andOpensItsAlarmsAndOnlineHistory() throws Exception {
        FragmentContainerActivity activity = open(1, "1001");
        ListView list = activity.findViewById(R.id.lv_informationfragment);
        // The adapter is set once the device information loads.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("信息", title(activity));
        // The header row shows the plate and the device id on separate lines.
        assertEquals("浙A12345\n1001", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_informationfragment_account)).getText().toString());
        assertEquals("S/N：860000000001001", row(list, 3));
        assertEquals("联系人：张三", row(list, 5));
        assertEquals("公司名称：示例物流杭州分公司", row(list, 7));
        assertEquals("分组：默认分组", row(list, 12));

        // Row 1 opens the device's alarm list with its DEVICEID.
        Intent alarms = tap(activity, list, 1);
        assertEquals("1001", alarms.getStringExtra("DEVICEID"));
        CarWarningActivity warning = Robolectric.buildActivity(CarWarningActivity.class, alarms).setup().get();
        ListView warnings = warning.findViewById(R.id.lv_carwarning);
        // The device's alarm types, newest first; a tap on row 0 opens the same alarm map as the
        // main alarm list.
        waitFor(() -> rows(warnings, R.id.tv_adapter_carwarning_type).equals("[超速报警, 震动报警]"));
        warnings.performItemClick(null, 0, 0);
        Intent map = shadowOf(warning).getNextStartedActivity();
        assertEquals(MapWarningActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("3", map.getStringExtra("AUTOID"));

        // Row 2 reads as online details for an online device, and it opens the online history.
        assertEquals("上线详情", row(list, 2));
        Intent online = tap(activity, list, 2);
        assertEquals(OnlineInformationActivity.class.getName(), online.getComponent().getClassName());
        OnlineInformationActivity history = Robolectric.buildActivity(OnlineInformationActivity.class, online).setup().get();
        ListView ups = history.findViewById(R.id.lv_onlineinformation);
        waitFor(() -> rows(ups, R.id.tv_adapter_onlineinformation_state).equals("[上线, 离线, 上线]"));
        // The offline row joins its state and time into one string.
        assertEquals("离线2024-05-31 22:10:00", row(ups, 1));
    }

    @Test
    public void information_ofAnOfflineDevice_opensItsOfflinePeriods() throws Exception {
        // Device 1003 is listed under admin, so the admin token is needed to load it.
        mPrefs.saveToken("admin-token");
        FragmentContainerActivity activity = open(1, "1003");
        ListView list = activity.findViewById(R.id.lv_informationfragment);
        waitFor(() -> list.getAdapter() != null);
        // For an offline device, row 2 links to the offline periods instead of the online history.
        assertEquals("离线详情", row(list, 2));

        Intent offline = tap(activity, list, 2);
        assertEquals(OfflineInfomationActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("1003", offline.getStringExtra("DEVICEID"));
        OfflineInfomationActivity screen = Robolectric.buildActivity(OfflineInfomationActivity.class, offline).setup().get();
        ListView periods = screen.findViewById(R.id.lv_activity_offline);
        waitFor(() -> periods.getAdapter().getCount() == 1);
        // The start time is empty here, so the period is still open.
        assertEquals("离线时间：2024-05-26 18:00:00上线时间：离线时长：6天离线位置：上海市浦东新区陆家嘴", row(periods, 0));
    }

    @Test
    public void edit_plateIconAndGroup_areSavedOnTheServer() throws Exception {
        mPrefs.saveToken("admin-token");
        FragmentContainerActivity activity = open(1, "1003");
        activity.findViewById(R.id.btn_baseactivity_right).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        EditInformationActivity screen = Robolectric.buildActivity(EditInformationActivity.class, edit).setup().get();
        EditText plate = screen.findViewById(R.id.et_editinformation_carnumber);
        TextView group = screen.findViewById(R.id.tv_editinformation_choicegroup);
        // The current group name appears only after the groups load, so the plate is checked after
        // this wait.
        waitFor(() -> "货车组".equals(group.getText().toString()));
        assertEquals("沪B24680", plate.getText().toString());
        plate.setText("沪B99999");

        screen.findViewById(R.id.ll_editinformation_choiceicon).performClick();
        // The icon and group screens are started for a result, and the result is handed back by
        // hand below.
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        IconListActivity icons = Robolectric.buildActivity(IconListActivity.class, choose).setup().get();
        ListView iconList = icons.findViewById(R.id.lv_iconlist);
        iconList.performItemClick(iconList.getChildAt(1), 1, 1);
        icons.findViewById(R.id.btn_baseactivity_right).performClick();
        // The icon screen's result is passed back to the edit screen, as the system would on
        // return.
        shadowOf(screen).receiveResult(choose, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

        group.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The group choice gets the device's organization id, so it lists that company's groups.
        assertEquals("1", pick.getStringExtra("OID"));
        GroupChoiceActivity groups = Robolectric.buildActivity(GroupChoiceActivity.class, pick).setup().get();
        ListView groupList = groups.findViewById(R.id.lv_groupchoie);
        waitFor(() -> rows(groupList, R.id.tv_adapter_groupchoice_name).equals("[默认分组, 货车组]"));
        groupList.performItemClick(null, 0, 0);
        // The tapped group shows its check mark before the choice is confirmed.
        assertEquals(View.VISIBLE, groupList.getAdapter().getView(0, null, groupList).findViewById(R.id.iv_adapter_groupchoice_check).getVisibility());
        groups.findViewById(R.id.btn_baseactivity_right).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertEquals("默认分组", group.getText().toString());

        screen.findViewById(R.id.btn_baseactivity_right).performClick();
        // Saving shows a success dialog once the server answers; the fields are then read from the
        // server's device.
        waitFor(() -> "修改成功！".equals(message()));
        TrackerData.Device device = mData.device("1003");
        // Plate, icon and group changed while the driver stayed the same, so all three edits
        // reached the server in one save.
        assertEquals("沪B99999 6 1 王五", device.vehicleno + " " + device.icon + " " + device.groupid + " " + device.driver);
    }

    @Test
    public void tabs_showTheCommandsTrackAndInformationFragments() throws Exception {
        FragmentContainerActivity activity = open(4, "1001");
        ListView commands = activity.findViewById(R.id.lv_contralfragment);
        waitFor(() -> commands.getAdapter() != null);
        // One command row per command of model W2.
        assertEquals(mData.models.get("W2").size(), commands.getAdapter().getCount());
        assertEquals("指令", title(activity));
        // The title bar's text button opens this device's command history.
        activity.findViewById(R.id.tv_baseactivity_right).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContralHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("1001", history.getStringExtra("DEVICEID"));

        activity.findViewById(R.id.btn_fragmentcontainer_track).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The track tab is a fragment found by its tag, so the same instance can be checked after
        // switching tabs.
        Fragment track = activity.getSupportFragmentManager().findFragmentByTag("flag_track");
        assertTrue(track instanceof TrackAndPathFragment && track.isVisible());
        assertEquals("轨迹", title(activity));

        activity.findViewById(R.id.btn_fragmentcontainer_information).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to information hides the track fragment and leaves it in the manager, so the
        // tabs are shown and hidden rather than replaced.
        assertTrue(!track.isVisible() && activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof InformationFragment && f.isVisible()));
        assertEquals("信息", title(activity));
    }

    /** 回放页自己请宿主弹出时间选择；起止都选服务器轨迹所在的那天（载入时定为当天），跨午夜也不变；播放到完成，返回那天 */
    private String playTheTracksDay(FragmentContainerActivity activity) throws InterruptedException {
        // The playback tab shows its range popup after a short delay, so the looper runs ahead 200
        // ms before the popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The custom option opens the start and end dialog.
        popup.getContentView().findViewById(R.id.rb_pathfragment_custom).performClick();
        AlertDialog range = dialog();
        // The first 10 characters of the first track point's time are its yyyy-MM-dd day.
        String day = mData.device("1001").track.get(0).time.substring(0, 10);
        pick(range.findViewById(R.id.tv_dialog_timechoice_startcontent), day, 0, 0);
        TextView end = range.findViewById(R.id.tv_dialog_timechoice_endcontent);
        pick(end, day, 23, 59);
        // The end field shows the chosen day and time to the minute.
        assertEquals(day + " 23:59", end.getText().toString());
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finished message appears only after every page has been played.
        waitFor(() -> "播放完成".equals(message()));
        return day;
    }

    @Test
    public void playback_onAMap_customRange_playsEveryPageToTheEnd() throws Exception {
        mPrefs.saveUseingMap("2");
        FragmentContainerActivity activity = open(3, "1001");
        Fragment path = activity.getSupportFragmentManager().findFragmentByTag("flag_path");
        // With map "2" the playback tab uses the second map's fragment.
        assertTrue(path instanceof TrackAndPathGaodeFragment);
        assertEquals("回放", title(activity));

        String day = playTheTracksDay(activity);
        // 9 个点，最后一帧停在 09:05 的点上；第 1 页和追加的第 2 页都要高德坐标（rsate 2）
        ProgressBar bar = activity.findViewById(R.id.sb_mappath_paly);
        // Nine points give the bar indices 0 to 8, so a max of 8 and a progress of 8 mean the last
        // point was reached.
        assertEquals(8, bar.getMax());
        assertEquals(8, bar.getProgress());
        assertTrue(((TextView) activity.findViewById(R.id.tv_dialog_maptrack_informationwindow)).getText().toString().contains(" 09:05:00"));
        // Seconds are added to the chosen minutes: 00:00 becomes 00:00:00 and 23:59 becomes
        // 23:59:00.
        String request = "/api/V5hisTrack/hisTracked?deviceId=1001&begintime=" + day + " 00:00:00&endtime=" + day + " 23:59:00&currentpage=";
        // Both pages are requested with rsate=2, so the appended page uses the same coordinates as
        // the first.
        waitFor(() -> mData.requests.contains(request + "1&access_token=demo-token&rsate=2&apptype=2")
                && mData.requests.contains(request + "2&access_token=demo-token&rsate=2&apptype=2"));

        // 播放设置：画点、不显示信息窗，确定后从头再播一遍
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btn_baseactivity_right_2).performClick();
        dialog().findViewById(R.id.rb_pathfragment_drawpoint).performClick();
        ((CompoundButton) dialog().findViewById(R.id.switch_pathfragment_inforwindow)).setChecked(false);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new finished dialog shows that confirming the settings replayed the track from the
        // start.
        waitFor(() -> ShadowDialog.getLatestDialog() != done && "播放完成".equals(message()));
        // The draw-points choice and the hidden info window are both saved to preferences.
        assertTrue(!mPrefs.getPlayMethod() && !mPrefs.getShowInforWindow());
    }

    @Test
    public void playback_onAMap_aReplayOfATwoPageTrackShowsItsStartAgain() throws Exception {
        mPrefs.saveUseingMap("2");
        FragmentContainerActivity activity = open(3, "1001");
        playTheTracksDay(activity);
        AMap map = ((TextureMapView) activity.findViewById(R.id.mapview_gaode)).getMap();
        // Exactly one start marker after playing a track of two pages.
        assertEquals(1, starts(map));

        // 播放设置点确定：从头再播一遍，起点又画上
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btn_baseactivity_right_2).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != done && "播放完成".equals(message()));
        // Still one after the replay, so the replay redraws the start marker without adding a
        // second one.
        assertEquals(1, starts(map));
    }

    private static long starts(AMap map) {
        // mOverlays is a private field of the map, read by reflection; start markers are the
        // Markers titled "pathStart".
        return ReflectionHelpers.<List<?>>getField(map, "mOverlays").stream()
                .filter(o -> o instanceof Marker && "pathStart".equals(((Marker) o).getTitle())).count();
    }

    @Test
    public void playback_onAMap_aTapOnTheCarUnderItsWindowAsksForThatPoint() throws Exception {
        mPrefs.saveUseingMap("2");
        FragmentContainerActivity activity = open(3, "1001");
        playTheTracksDay(activity);
        // 信息窗开着：它的标记盖在车上，点车的位置落在它上面
        TextureMapView mapView = activity.findViewById(R.id.mapview_gaode);
        // mMarkerMove is the fragment's private moving car marker, read by reflection to find
        // where it is.
        Marker car = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentByTag("flag_path"), "mMarkerMove");
        // Turns the car's map position into screen pixels so that the tap lands on it.
        Point at = mapView.getMap().getProjection().toScreenLocation(car.getPosition());
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
        // The car marker's snippet is the point's autoid, which the info request sends.
        String request = "/api/V5hisTrack/hisTrackInfo?autoid=" + car.getSnippet() + "&deviceid=1001&";
        // Polls the log for a request that starts with the point's autoid and device id; what
        // follows them is not checked.
        waitFor(() -> mData.requests.stream().anyMatch(r -> r.startsWith(request)));
    }
}
