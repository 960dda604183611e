/*
 * Robolectric tests for SensitiveManagerGaodeActivity against the stub server, logged in as
 * demo-token. They cover listing the account's points in the bottom panel and on the AMap map,
 * adding a point at the map centre, paging the list, and centring on the phone's location. Points
 * live in TrackerData.points. toGcj turns stored coordinates into the map's, and toBd turns a map
 * coordinate into what the server stores. List rows and repeated adds come from helpers in
 * SensitiveManagerActivityTest, and hasMarker matches markers to within 1e-5 degrees.
 */
package com.mitavik.cookie.project_login.gaodemap;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static com.mitavik.cookie.project_login.activity_3.SensitiveManagerActivityTest.addTwice;
import static com.mitavik.cookie.project_login.activity_3.SensitiveManagerActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.TrackerData;

@RunWith(RobolectricTestRunner.class)
public class SensitiveManagerGaodeActivityTest {

    @Test
    public void showsTheAccountsPointsAndAddsOneAtTheMapCentre() throws Exception {
        // Each test starts its own server data, so point indexes and counts begin from the seeded
        // state.
        TrackerData data = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensitiveManagerGaodeActivity.class)
                .putExtra("TOKEN", "demo-token");
        SensitiveManagerGaodeActivity activity = Robolectric.buildActivity(SensitiveManagerGaodeActivity.class, intent).setup().get();
        AMap map = ((TextureMapView) activity.findViewById(R.id.mapview_gaode)).getMap();
        ListView list = activity.findViewById(R.id.lv_view_sensitive_bottom);

        // Opening the bottom panel requests the list. Rows appear asynchronously, hence the wait.
        activity.findViewById(R.id.iv_view_sensitive_bottom).performClick();
        waitFor(() -> rows(list).size() == 2);
        assertEquals("[南山路停车场 停车场, 城西修理厂 修理厂]", rows(list).toString());
        // a row centres the map on its point; at zoom 12 demo's two points show apart (AMap coordinates)
        list.performItemClick(null, 0, 0);
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
        double[] first = TrackerData.toGcj(30.26, 120.16), second = TrackerData.toGcj(30.28, 120.12);
        // The points are compared after toGcj, because the stub stores them in the other
        // coordinate system.
        waitFor(() -> map.getMapScreenMarkers().size() == 2);
        assertTrue(hasMarker(map, first[0], first[1]) && hasMarker(map, second[0], second[1]));

        // add at the map centre, moved off the points: type 其他 ("5"), radius 50 + 250
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.20, 120.20)));
        // Idling lets the camera move settle, so the centre button reads 30.20, 120.20.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_activity_sensitivemanager_gaode_center).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_sensitive_add_name)).setText("钱塘二手车");
        ((SeekBar) dialog.findViewById(R.id.sb_dialog_sensitive_add_radius)).setProgress(250);
        dialog.findViewById(R.id.tv_dialog_sensitive_add_type).performClick();
        // Idling shows the type picker, so the next line fetches it rather than the add dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_dialog_sensitive_bottom)).setValue(4);
        picker.findViewById(R.id.tv_dialog_sensitive_bottom_complete).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> rows(list).size() == 3);
        // The new point is at index 3, after the stub's earlier entries.
        TrackerData.Point added = data.points.get(3);
        assertEquals("demo 钱塘二手车 5 300", added.username + " " + added.pointname + " " + added.pointtype + " " + added.radius);
        // The map centre is stored converted by toBd, which is why it matches toBd's result to
        // 1e-9 rather than the raw map coordinate.
        double[] stored = TrackerData.toBd(30.20, 120.20);
        assertEquals(stored[0], added.lat, 1e-9);
        assertEquals(stored[1], added.lng, 1e-9);
        assertEquals("钱塘二手车 其他", rows(list).get(2));
        // The new point's marker is drawn back at the map coordinate 30.20, 120.20.
        waitFor(() -> hasMarker(map, 30.20, 120.20));
    }

    @Test
    public void scrollingToTheListsEndAppendsTheNextPage() throws Exception {
        TrackerData data = TestServer.start();
        // Ten more points for demo, with ids 10 to 19 and latitudes 31.0 to 31.9, all of type 4,
        // which lists as 停车场.
        for (int i = 0; i < 10; i++) {
            TrackerData.Point point = new TrackerData.Point();
            point.pointid = 10 + i + "";
            point.pointname = "停车场" + i;
            point.pointtype = "4";
            point.radius = "100";
            point.username = "demo";
            point.lat = 31 + i * 0.1;
            point.lng = 121;
            data.points.add(point);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensitiveManagerGaodeActivity.class)
                .putExtra("TOKEN", "demo-token");
        SensitiveManagerGaodeActivity activity = Robolectric.buildActivity(SensitiveManagerGaodeActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_view_sensitive_bottom);
        activity.findViewById(R.id.iv_view_sensitive_bottom).performClick();
        // The first page holds 10 rows: demo's two seeded points and the first eight added ones.
        waitFor(() -> rows(list).size() == 10);

        // Selecting the last row scrolls the list to its end, which requests the next page. The
        // other two rows are appended, giving 12, with 停车场9 last.
        list.setSelection(9);
        waitFor(() -> rows(list).size() == 12);
        assertEquals("南山路停车场 停车场", rows(list).get(0));
        assertEquals("停车场9 停车场", rows(list).get(11));
    }

    @Test
    public void eachNewPointStartsFromTheTypeAndRadiusItsDialogShows() throws Exception {
        TrackerData data = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensitiveManagerGaodeActivity.class)
                .putExtra("TOKEN", "demo-token");
        SensitiveManagerGaodeActivity activity = Robolectric.buildActivity(SensitiveManagerGaodeActivity.class, intent).setup().get();
        // The shared helper runs its adds through this screen's centre button and gets the stub
        // data to read back what was stored.
        assertEquals("3 700, 1 50", addTwice(activity, R.id.iv_activity_sensitivemanager_gaode_center, data));
    }

    @Test
    public void theLocateButtonFindsThePhoneAfterTheMapTurnsItsLocationLayerOffAndOn() {
        TestServer.start();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.25);
        location.setLongitude(120.15);
        // The fix is set before the activity starts, so the map's location source can find it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensitiveManagerGaodeActivity.class)
                .putExtra("TOKEN", "demo-token");
        SensitiveManagerGaodeActivity activity = Robolectric.buildActivity(SensitiveManagerGaodeActivity.class, intent).setup().get();
        AMap map = ((TextureMapView) activity.findViewById(R.id.mapview_gaode)).getMap();
        // Toggling the layer off and on is the case under test. The one-second idle runs the
        // delayed location work on the main looper.
        map.setMyLocationEnabled(false);
        map.setMyLocationEnabled(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_activity_sensitive_gaode_locate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The camera lands on the raw fix with no coordinate conversion, checked to 1e-9.
        assertEquals(30.25, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.15, map.getCameraPosition().target.longitude, 1e-9);
    }

    private static boolean hasMarker(AMap map, double lat, double lng) {
        for (Marker marker : map.getMapScreenMarkers()) {
            // 1e-5 degrees is about a metre, enough to absorb conversion rounding while still
            // telling the test points apart.
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-5 && Math.abs(marker.getPosition().longitude - lng) < 1e-5) return true;
        }
        return false;
    }
}
