/*
 * Runs the map home screen end to end against the stub server. Location and storage permissions
 * are granted and a last known GPS fix is put on a vehicle's spot. The test then checks the first
 * map request, the cluster marker, and zooming until a vehicle stands alone. It also checks the
 * overlap list behind a cluster, the vehicle window's four buttons, the menu and drawer targets,
 * the once-only notice popup and logging out. It is one test because each step needs the map state
 * the previous step left. The helpers read the Baidu map's markers through its private mOverlays
 * field, find the marker titled "Polymerizate", and tap a marker by projecting it to screen
 * pixels.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.answered;
import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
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

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.activity_1.LoginActivity;
import com.mitavik.cookie.project_login.activity_2.WarningInformationActivity;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stub.server.TrackerData;

@RunWith(RobolectricTestRunner.class)
public class MapHomeActivityTest {

    @Test
    public void showsTheFleetAroundTheUserAndOpensEveryScreenFromIt() throws Exception {
        TrackerData data = TestServer.start();
        // Registers Picasso's provider under the app's authority, because Picasso takes its
        // context from this provider and Robolectric does not start providers by itself.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.mitavik.cookie.project_login.com.squareup.picasso");
        // the van from Shanghai parks on the car's spot in Hangzhou, next to the other car; the user stands there
        TrackerData.Device car = data.device("1001"), van = data.device("1003");
        // Putting the van on the car's coordinates makes two vehicles share one spot, which is
        // what leaves a cluster of 2 at zoom 19.
        van.lat = car.lat;
        van.lng = car.lng;
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the screen's permission checks pass without any request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(car.lat);
        fix.setLongitude(car.lng);
        // The last known fix is the car's spot, so the first area the screen loads is around the
        // car and the van.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MapHomeActivity activity = open();
        TextureMapView mapView = activity.findViewById(R.id.mapview_baidu);

        // the first fix loads the visible area (Baidu, mapType "0"): one cluster of 3, Wuhan is off screen
        waitFor(() -> "[Polymerizate 3]".equals(titles(mapView)));
        assertTrue(data.requests.stream().anyMatch(r -> r.startsWith("/api/MapData/get?accessToken=admin-token") && r.endsWith("&mapType=0")));

        // a tap on the cluster zooms in one level; zoomed in to 19, the car nearby stands alone and a tap on the cluster
        // lists the vehicles on its spot
        tap(mapView, cluster(mapView));
        // Idles the main looper so the zoom animation started by the tap is applied before the
        // zoom level is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap zooms one level, so 13 follows from the start level; a delta of 0 demands
        // exactly that level.
        assertEquals(13, mapView.getMap().getMapStatus().zoom, 0);
        // every area asked for so far answered, so no late answer lands after the next zoom's
        waitFor(() -> answered(activity) && cluster(mapView) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The map status is built with only the zoom set, so the view zooms to 19 around its
        // current target.
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(19).build()));
        shadowOf(Looper.getMainLooper()).idle();
        // "1002 null" is a lone vehicle marker and "Polymerizate 2" is the cluster holding the car
        // and the van.
        waitFor(() -> "[1002 null, Polymerizate 2]".equals(titles(mapView)));
        tap(mapView, cluster(mapView));
        // The overlap list is found under the map view, so it is part of the map's view tree and
        // not a separate Dialog.
        waitFor(() -> mapView.findViewById(R.id.lv_maphome_dialog_pointoverlay) != null);
        // The trailing cout=2 equals the tapped cluster's COUNT.
        assertTrue(data.requests.stream().anyMatch(r -> r.startsWith("/api/sysDevice/GetOverlapSysDeviceByAccess_tokenAndGPS?access_token=admin-token")
                && r.endsWith("&rsate=1&cout=2")));
        ListView overlap = mapView.findViewById(R.id.lv_maphome_dialog_pointoverlay);
        List<String> rows = new ArrayList<>();
        // Reads each row's plate through a fresh getView, in adapter order.
        for (int i = 0; i < overlap.getAdapter().getCount(); i++) {
            TextView plate = overlap.getAdapter().getView(i, null, overlap).findViewById(R.id.tv_adapter_pointoverlay_carid);
            rows.add(plate.getText().toString());
        }
        assertEquals("[浙A12345, 沪B24680]", rows.toString());

        // a row opens the vehicle's information window; its buttons open the device hub on each tab
        overlap.performItemClick(null, 0, 0);
        waitFor(() -> mapView.findViewById(R.id.tv_dialog_carinformation_title) != null);
        assertEquals("1001", ((TextView) mapView.findViewById(R.id.tv_dialog_carinformation_title)).getText().toString());
        assertTrue(((TextView) mapView.findViewById(R.id.tv_dialog_carinformation_information)).getText().toString()
                .startsWith("S/N号：860000000001001\n状态：行驶 36km/h"));
        int[] buttons = {R.id.iv_dialog_carinformation_go, R.id.btn_dialog_carinformation_track,
                R.id.btn_dialog_carinformation_pathback, R.id.btn_dialog_carinformation_control};
        // Button buttons[tab - 1] must start the hub with intent_flag equal to tab: go opens 1,
        // track 2, path back 3 and control 4.
        for (int tab = 1; tab <= 4; tab++) {
            mapView.findViewById(buttons[tab - 1]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each loop turn sees only
            // the one its own click started.
            Intent hub = shadowOf(activity).getNextStartedActivity();
            assertEquals(FragmentContainerActivity.class.getName(), hub.getComponent().getClassName());
            assertEquals(tab + " 1001 860000000001001", hub.getIntExtra("intent_flag", 0) + " "
                    + hub.getStringExtra("DEVICEID") + " " + hub.getStringExtra("deviceNumber"));
        }

        // the menu and the drawer
        int[] items = {R.id.menu_carlist, R.id.menu_warning, R.id.menu_sensitive};
        Class<?>[] menuScreens = {CarListActivity.class, WarningInformationActivity.class, SensitiveManagerActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(menuScreens[i].getName() + " admin-token", next.getComponent().getClassName() + " " + next.getStringExtra("TOKEN"));
        }
        ListView drawer = activity.findViewById(R.id.lv_maphome_personalcenter);
        Class<?>[] drawerScreens = {GroupManagementActivity.class, EquipmentManagementActivity.class, SystemNoticeActivity.class,
                PersonalCenterHelpActivity.class, AboutActivity.class, OpinionBackActivity.class};
        // Positions run from 1 to 6 and position 0 is not clicked; drawerScreens[i - 1] is the
        // screen expected at position i.
        for (int i = 1; i <= drawerScreens.length; i++) {
            drawer.performItemClick(null, i, i);
            assertEquals(drawerScreens[i - 1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // the newest notice popped up on this first start, and not on the next, once the next start's notice request
        // (sent from onCreate) is answered and handed on
        String notice = data.notices.stream().max((a, b) -> a.id - b.id).get().content;
        MapHomeActivity again = open();
        waitFor(() -> answered(again));
        shadowOf(Looper.getMainLooper()).idle();
        // Two GetInfo requests, one per open, show that the second start asked as well; the count
        // of 1 below shows that it did not pop the notice up again.
        assertEquals(2, data.requests.stream().filter(r -> r.startsWith("/api/Notice/GetInfo")).count());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> notice.equals(message(d))).count());

        // log out: back to the login screen, on a new task
        activity.findViewById(R.id.tv_maphome_drawer_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Equality with exactly these two flags means no other intent flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(activity.isFinishing());
        // Logging out leaves the stored username empty.
        assertEquals("", new SharedPreferencesManager(app).getUsername());
    }

    /** Opens the map home as the login screen does. */
    private static MapHomeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapHomeActivity.class).putExtra("TOKEN", "admin-token");
        return Robolectric.buildActivity(MapHomeActivity.class, intent).setup().get();
    }

    private static List<Marker> markers(TextureMapView mapView) {
        List<Marker> markers = new ArrayList<>();
        // mOverlays is read by reflection because the test needs every overlay the map currently
        // holds; only Marker overlays are kept.
        for (Object overlay : ReflectionHelpers.<List<?>>getField(mapView.getMap(), "mOverlays")) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }

    private static Marker cluster(TextureMapView mapView) {
        for (Marker marker : markers(mapView)) {
            // Returns the first marker titled "Polymerizate", or null when no cluster is drawn.
            if ("Polymerizate".equals(marker.getTitle())) return marker;
        }
        return null;
    }

    // the markers' titles and counts, each once, sorted
    private static String titles(TextureMapView mapView) {
        // A marker without extras yields the text "null", so a lone vehicle reads "1002 null";
        // distinct merges identical entries and sorting makes the result independent of drawing
        // order.
        return markers(mapView).stream().map(m -> m.getTitle() + " " + (m.getExtraInfo() == null ? null : m.getExtraInfo().getString("COUNT")))
                .distinct().sorted().collect(Collectors.toList()).toString();
    }

    private static void tap(TextureMapView mapView, Marker marker) {
        // Converts the marker's map position to screen pixels using the map's current projection,
        // so the tap follows zoom and target.
        Point at = mapView.getMap().getProjection().toScreenLocation(marker.getPosition());
        // A single ACTION_UP at the marker's pixel, with both event times 0, is what the test
        // sends as a tap.
        mapView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Returns null for dialogs without the standard message view, such as custom-layout
        // dialogs.
        return message == null ? null : message.getText().toString();
    }
}
