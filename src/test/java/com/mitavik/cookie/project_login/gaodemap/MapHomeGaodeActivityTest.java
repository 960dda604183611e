/*
 * Tests the AMap home screen as it opens for admin. setUp starts the stub server, registers
 * Picasso's provider and saves the username and token; open sets a last-known GPS fix converted to
 * AMap coordinates, builds the activity and clears the intents its start produced. markers,
 * requests, zoomIn and tap read the screen's markers and the server's request log and touch
 * markers on the map. The tests cover area markers and a vehicle's info window, the locate
 * button's cycle, a cluster's vehicle list, and the menu, drawer, one-time notice and logout.
 */
package com.mitavik.cookie.project_login.gaodemap;

import static com.mitavik.cookie.project_login.TestServer.answered;
import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;
import com.mitavik.cookie.project_login.activity_2.WarningInformationActivity;
import com.mitavik.cookie.project_login.activity_3.AboutActivity;
import com.mitavik.cookie.project_login.activity_3.CarListActivity;
import com.mitavik.cookie.project_login.activity_3.EquipmentManagementActivity;
import com.mitavik.cookie.project_login.activity_3.FragmentContainerActivity;
import com.mitavik.cookie.project_login.activity_3.GroupManagementActivity;
import com.mitavik.cookie.project_login.activity_3.OpinionBackActivity;
import com.mitavik.cookie.project_login.activity_3.PersonalCenterHelpActivity;
import com.mitavik.cookie.project_login.activity_3.SettingMapInterestPointActivity;
import com.mitavik.cookie.project_login.activity_3.SystemNoticeActivity;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.squareup.picasso.PicassoProvider;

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
public class MapHomeGaodeActivityTest {

    private TrackerData mData;
    private MapHomeGaodeActivity mActivity;
    private TextureMapView mMapView;
    /**
     * Map of the view above; the markers, projection and camera are read and moved through it.
     */
    private AMap mMap;

    @Before
    public void setUp() {
        mData = TestServer.start();
        // Picasso gets its context from this provider, so registering it under the app's authority
        // lets the screen's Picasso calls work under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.mitavik.cookie.project_login.com.squareup.picasso");
        SharedPreferencesManager prefs = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
        prefs.saveUsername("admin");
        // The username and token are saved before the activity starts, as a login would leave
        // them.
        prefs.saveToken("admin-token");
    }

    /** Opens the home as the login does for admin, the phone placed between the two vehicles in Hangzhou (AMap coordinates). */
    private void open() {
        // The phone's position is converted with toGcj because AMap works in GCJ-02 coordinates,
        // not raw GPS ones.
        double[] here = TrackerData.toGcj(30.2651, 120.16215);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(here[0]);
        location.setLongitude(here[1]);
        // A last-known fix gives the screen a location as soon as it starts, without waiting for
        // updates.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapHomeGaodeActivity.class).putExtra("TOKEN", "admin-token");
        // The screen receives the token as its TOKEN extra, as the login passes it.
        mActivity = Robolectric.buildActivity(MapHomeGaodeActivity.class, intent).setup().get();
        mMapView = mActivity.findViewById(R.id.mapview_gaode);
        mMap = mMapView.getMap();
        // the permission request of its start
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Titles of the markers on screen, but the own position's. */
    private List<String> markers() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : mMap.getMapScreenMarkers()) {
            // The own-position marker is skipped, so the list holds only vehicle and cluster
            // titles.
            if (!"我的位置".equals(marker.getTitle())) titles.add(marker.getTitle());
        }
        return titles;
    }

    private long requests(String start) {
        return requests(start, "");
    }

    private long requests(String start, String end) {
        // Counts logged requests with the given prefix and suffix; the one-argument form passes an
        // empty suffix, which every request ends with.
        return mData.requests.stream().filter(r -> r.startsWith(start) && r.endsWith(end)).count();
    }

    /** Zooms in to the map's closest level the app works at, and waits for the area's answer. */
    private void zoomIn(String expected) throws InterruptedException {
        // the answers to the first fix (its own request and the camera move's) come in before the zoom
        waitFor(() -> requests("/api/MapData/get?") == 2 && answered(mActivity) && markers().contains("Polymerizate"));
        // The idle lets the markers from those answers settle before the camera moves.
        shadowOf(Looper.getMainLooper()).idle();
        // Level 18 splits markers that were clustered at the first fix's zoom.
        mMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Polls until the titles in marker order match, for example "[1001, 1002]".
        waitFor(() -> markers().toString().equals(expected));
    }

    /** A finger lifted on the marker. */
    private void tap(String title) {
        for (Marker marker : mMap.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                // The marker's map position is turned into a screen point so the touch lands on
                // it.
                Point at = mMap.getProjection().toScreenLocation(marker.getPosition());
                // Only an ACTION_UP is sent, at zero time, as the lifting of a finger on the
                // marker.
                mMapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
                return;
            }
        }
        // Fails when no marker on screen has the title.
        throw new AssertionError("no marker " + title);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void vehiclesInTheAreaAndAVehiclesWindowOpensTheDeviceHub() throws Exception {
        open();
        // at the first fix's zoom the two vehicles make one cluster, closer in they show apart
        zoomIn("[1001, 1002]");
        // Both answers to the first fix were requested at level 11; requests after the zoom are
        // not counted here.
        assertEquals(2, requests("/api/MapData/get?accessToken=admin-token&mapZoomLevel=11&"));
        // The second vehicle's marker must sit at the GCJ conversion of its stub position, within
        // 1e-9 degrees.
        double[] at = TrackerData.toGcj(30.2652, 120.1623);
        Marker second = mMap.getMapScreenMarkers().stream().filter(m -> "1002".equals(m.getTitle())).findFirst().get();
        assertEquals(at[0], second.getPosition().latitude, 1e-9);
        assertEquals(at[1], second.getPosition().longitude, 1e-9);

        tap("1002");
        // The window appears only after the DeviceInfo request, with rsate=2, is answered.
        waitFor(() -> mMapView.findViewById(R.id.tv_dialog_carinformation_title) != null);
        assertTrue(mData.requests.contains("/api/sysDevice/DeviceInfo?deviceId=1002&rsate=2&access_token=admin-token&rtype=2"));
        assertEquals("1002", text(mMapView.findViewById(R.id.tv_dialog_carinformation_title)));
        String info = text(mMapView.findViewById(R.id.tv_dialog_carinformation_information));
        // The info text starts with the S/N and status lines and includes the parking duration
        // computed for this vehicle.
        assertTrue(info, info.startsWith("S/N号：860000000001002\n状态：静止\n") && info.contains("停车时长：2小时15分"));

        mMapView.findViewById(R.id.btn_dialog_carinformation_pathback).performClick();
        Intent hub = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), hub.getComponent().getClassName());
        // The hub is opened with intent_flag 3 plus the vehicle's id and number.
        assertEquals(3, hub.getIntExtra("intent_flag", 0));
        assertEquals("1002", hub.getStringExtra("DEVICEID"));
        assertEquals("860000000001002", hub.getStringExtra("deviceNumber"));
    }

    @Test
    public void theLocateButtonStepsBackThroughTheVehiclesOnScreen() throws Exception {
        open();
        // before the area's answer the side buttons have no vehicle to go to
        mActivity.findViewById(R.id.btn_maphome_left).performClick();
        // These presses come before any vehicle has loaded; the test then checks the screen still
        // zooms and cycles normally.
        mActivity.findViewById(R.id.btn_maphome_right).performClick();
        zoomIn("[1001, 1002]");
        // the own position's window is open: a press opens the vehicle before (from the last), the next press returns to the own position
        for (String vehicle : new String[]{"1002", "1001"}) {
            // Presses alternate: an odd press opens the previous vehicle counting back from the
            // last, an even press closes its window; so the first press shows 1002, the third
            // 1001.
            mActivity.findViewById(R.id.btn_maphome_locate).performClick();
            waitFor(() -> mMapView.findViewById(R.id.tv_dialog_carinformation_title) != null);
            assertEquals(vehicle, text(mMapView.findViewById(R.id.tv_dialog_carinformation_title)));
            mActivity.findViewById(R.id.btn_maphome_locate).performClick();
            // No window title view exists after the even press, meaning the map returned to the
            // own position.
            assertNull(mMapView.findViewById(R.id.tv_dialog_carinformation_title));
        }
    }

    @Test
    public void aClusterAtFullZoomListsItsVehiclesAndOneOpensItsWindow() throws Exception {
        // two more vehicles parked on the first one's spot
        for (String id : new String[]{"1002", "1003"}) {
            // Moving 1002 and 1003 onto 1001's spot keeps all three clustered even at level 18.
            mData.device(id).lat = 30.265;
            mData.device(id).lng = 120.162;
        }
        open();
        zoomIn("[Polymerizate]");

        tap("Polymerizate");
        waitFor(() -> mMapView.findViewById(R.id.lv_maphome_dialog_pointoverlay) != null);
        // One overlap request carries the token and the position, and it ends with rsate=2 and
        // cout=3, matching the three vehicles in the cluster.
        assertEquals(1, requests("/api/sysDevice/GetOverlapSysDeviceByAccess_tokenAndGPS?access_token=admin-token&lng="));
        assertEquals(1, requests("/api/sysDevice/GetOverlapSysDeviceByAccess_tokenAndGPS?", "&rsate=2&cout=3"));
        ListView list = mMapView.findViewById(R.id.lv_maphome_dialog_pointoverlay);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list).findViewById(R.id.tv_adapter_pointoverlay_carid)));
        }
        // The list shows plate numbers in server order, so row 1 is the second vehicle.
        assertEquals("[浙A12345, 浙A67890, 沪B24680]", rows.toString());

        // A null view suffices; the item listener needs only the position, and row 1 opens 1002's
        // window.
        list.performItemClick(null, 1, 1);
        waitFor(() -> mMapView.findViewById(R.id.tv_dialog_carinformation_title) != null);
        assertEquals("1002", text(mMapView.findViewById(R.id.tv_dialog_carinformation_title)));
    }

    @Test
    public void menuDrawerNoticeOnceAndLogOut() throws Exception {
        open();
        // The notice is the only AlertDialog expected at start; the test waits for it.
        waitFor(() -> notices().size() == 1);
        AlertDialog notice = notices().get(0);
        assertEquals("敏感区域现已支持按类型查看。", text(notice.findViewById(android.R.id.message)));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Menu ids are turned into strings to share one array with class names and parsed back
        // when clicked.
        String[][] menu = {{R.id.menu_carlist + "", CarListActivity.class.getName()},
                {R.id.menu_warning + "", WarningInformationActivity.class.getName()},
                {R.id.menu_sensitive + "", SensitiveManagerGaodeActivity.class.getName()}};
        for (String[] item : menu) {
            shadowOf(mActivity).clickMenuItem(Integer.parseInt(item[0]));
            Intent next = shadowOf(mActivity).getNextStartedActivity();
            assertEquals(item[1], next.getComponent().getClassName());
            // Every menu target receives the token as TOKEN.
            assertEquals("admin-token", next.getStringExtra("TOKEN"));
        }

        ListView drawer = mActivity.findViewById(R.id.lv_maphome_personalcenter);
        Class<?>[] rows = {GroupManagementActivity.class, EquipmentManagementActivity.class, SystemNoticeActivity.class,
                PersonalCenterHelpActivity.class, AboutActivity.class, OpinionBackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Positions start at 1; position 0 is not one of these rows.
            drawer.performItemClick(null, i + 1, i + 1);
            assertEquals(rows[i].getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        }
        mActivity.findViewById(R.id.tv_maphome_drawer_setting).performClick();
        assertEquals(SettingMapInterestPointActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

        // the same notice does not come again at the next start
        MapHomeGaodeActivity first = mActivity;
        open();
        // Waits for the second start's notice request and its two map requests, 4 in total, to be
        // answered; the idle lets any dialog they trigger appear.
        waitFor(() -> requests("/api/Notice/GetInfo") == 2 && requests("/api/MapData/get?") == 4 && answered(mActivity));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one AlertDialog over both starts, so the notice already seen was not shown again.
        assertEquals(1, notices().size());

        // log out: back to the login screen in a new task, the account forgotten
        first.findViewById(R.id.tv_maphome_drawer_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly these, starting the login in a new task with the old one
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(first.isFinishing());
        SharedPreferencesManager prefs = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
        // Logging out clears the saved username to an empty string and replaces the admin token.
        assertEquals("", prefs.getUsername());
        assertNotEquals("admin-token", prefs.getToken());
    }

    private static List<AlertDialog> notices() {
        List<AlertDialog> shown = new ArrayList<>();
        // Every AlertDialog shown since the test began is collected, not only notices, so the
        // count relies on no other AlertDialog having appeared.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) shown.add((AlertDialog) dialog);
        }
        return shown;
    }
}
