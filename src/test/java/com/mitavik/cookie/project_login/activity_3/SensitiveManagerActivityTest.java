/*
 * Checks the sensitive point screen against the stub server. Opened with the demo token, it must
 * show only that account's two points, as markers and as list rows. Adding a point at the map
 * centre must store the chosen name, type, radius and the centre's coordinates. addTwice takes the
 * activity and the id of its centre button. It adds one point with a picked type and radius, then
 * one left as its dialog opens, and returns what the server stored for both. The helpers read the
 * list rows without the footer, and the markers through the map's private mOverlays field.
 */
package com.mitavik.cookie.project_login.activity_3;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stub.server.TrackerData;

@RunWith(RobolectricTestRunner.class)
public class SensitiveManagerActivityTest {

    @Test
    public void showsTheAccountsPointsAndAddsOneAtTheMapCentre() throws Exception {
        TrackerData data = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensitiveManagerActivity.class)
                .putExtra("TOKEN", "demo-token");
        SensitiveManagerActivity activity = Robolectric.buildActivity(SensitiveManagerActivity.class, intent).setup().get();
        TextureMapView mapView = activity.findViewById(R.id.mapview_baidu);
        ListView list = activity.findViewById(R.id.lv_view_sensitive_bottom);

        // demo's two points (Baidu coordinates, zoom 12 keeps them apart), not admin's
        waitFor(() -> markers(mapView).size() == 2);
        assertTrue(hasMarker(mapView, 30.26, 120.16) && hasMarker(mapView, 30.28, 120.12));
        // The bottom icon fills the list, whose rows are read below.
        activity.findViewById(R.id.iv_view_sensitive_bottom).performClick();
        waitFor(() -> rows(list).size() == 2);
        assertEquals("[南山路停车场 停车场, 城西修理厂 修理厂]", rows(list).toString());

        // add at the map centre: type 修理厂 ("3"), radius 50 + 100
        LatLng centre = mapView.getMap().getMapStatus().target;
        activity.findViewById(R.id.iv_activity_sensitivemanager_center).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_sensitive_add_name)).setText("西湖停车场");
        ((SeekBar) dialog.findViewById(R.id.sb_dialog_sensitive_add_radius)).setProgress(100);
        dialog.findViewById(R.id.tv_dialog_sensitive_add_type).performClick();
        // Idles the looper so the type picker dialog is shown and becomes the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_dialog_sensitive_bottom)).setValue(2);
        picker.findViewById(R.id.tv_dialog_sensitive_bottom_complete).performClick();
        assertEquals("修理厂", ((TextView) dialog.findViewById(R.id.tv_dialog_sensitive_add_type)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> rows(list).size() == 3);
        // data.points holds every account's points; index 3 is the new one, so three were stored
        // before it, only two of them demo's.
        TrackerData.Point added = data.points.get(3);
        assertEquals("demo 西湖停车场 3 150", added.username + " " + added.pointname + " " + added.pointtype + " " + added.radius);
        // A 1e-9 tolerance requires the stored position to be the map centre itself, not a nearby
        // point.
        assertEquals(centre.latitude, added.lat, 1e-9);
        assertEquals(centre.longitude, added.lng, 1e-9);
        assertEquals("西湖停车场 修理厂", rows(list).get(2));
        // The new point must also appear as a marker at the centre.
        waitFor(() -> hasMarker(mapView, centre.latitude, centre.longitude));
    }

    @Test
    public void eachNewPointStartsFromTheTypeAndRadiusItsDialogShows() throws Exception {
        TrackerData data = TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensitiveManagerActivity.class)
                .putExtra("TOKEN", "demo-token");
        SensitiveManagerActivity activity = Robolectric.buildActivity(SensitiveManagerActivity.class, intent).setup().get();
        // "3 700" is value 2 with progress 650 plus 50; "1 50" is the untouched second dialog.
        assertEquals("3 700, 1 50", addTwice(activity, R.id.iv_activity_sensitivemanager_center, data));
    }

    /** Adds a point as 修理厂 with 700 m, then one left as its dialog opens (shown as 二押点, 50米); their stored types and radii. */
    public static String addTwice(Activity activity, int centre, TrackerData data) throws InterruptedException {
        // Value 2 picks a type and a radius; -1 marks the pass that changes only the name, to
        // "新点-1".
        for (int type : new int[]{2, -1}) {
            activity.findViewById(centre).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_dialog_sensitive_add_name)).setText("新点" + type);
            if (type < 0) {
                // The second dialog must open showing the starting type and radius, not the first
                // point's choices.
                assertEquals("二押点 50米", ((TextView) dialog.findViewById(R.id.tv_dialog_sensitive_add_type)).getText() + " "
                        + ((TextView) dialog.findViewById(R.id.tv_dialog_sensitive_add_radius)).getText());
            } else {
                ((SeekBar) dialog.findViewById(R.id.sb_dialog_sensitive_add_radius)).setProgress(650);
                dialog.findViewById(R.id.tv_dialog_sensitive_add_type).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Dialog picker = ShadowDialog.getLatestDialog();
                ((NumberPicker) picker.findViewById(R.id.np_dialog_sensitive_bottom)).setValue(type);
                picker.findViewById(R.id.tv_dialog_sensitive_bottom_complete).performClick();
            }
            // The wait is keyed on the points count, so it holds only once the server has stored
            // this point.
            int before = data.points.size();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> data.points.size() == before + 1);
        }
        List<String> stored = new ArrayList<>();
        // The last two stored points are the two added here, in the order they were added.
        for (TrackerData.Point point : data.points.subList(data.points.size() - 2, data.points.size())) {
            stored.add(point.pointtype + " " + point.radius);
        }
        return String.join(", ", stored);
    }

    // the rows the list's adapter shows ("name type"), footer left out
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Stops one short of getCount() because the last adapter position is the footer.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_adapter_sensitive_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_adapter_sensitive_type)).getText());
        }
        return rows;
    }

    private static List<Marker> markers(TextureMapView mapView) {
        List<Marker> markers = new ArrayList<>();
        for (Object overlay : ReflectionHelpers.<List<?>>getField(mapView.getMap(), "mOverlays")) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }

    private static boolean hasMarker(TextureMapView mapView, double lat, double lng) {
        for (Marker marker : markers(mapView)) {
            // A marker matches when both coordinates are within 1e-6 degrees.
            if (Math.abs(marker.getPosition().latitude - lat) < 1e-6 && Math.abs(marker.getPosition().longitude - lng) < 1e-6) return true;
        }
        return false;
    }
}
