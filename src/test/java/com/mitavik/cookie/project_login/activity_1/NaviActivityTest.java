/*
 * Checks that the navigation screen asks the AMap navigation engine for a drive route to device
 * 1001's position, as converted by TrackerData.toGcj. It then checks that, after the device moves
 * and ten seconds of looper time pass, the screen queries the tracking endpoint again and routes
 * to the new position. The server data is reset and demo-token saved before each test.
 */
package com.mitavik.cookie.project_login.activity_1;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import stub.server.TrackerData;

/** 应用内导航：每 10 秒查一次设备位置，向导航引擎要去该位置的路线 */
@RunWith(RobolectricTestRunner.class)
public class NaviActivityTest {

    private TrackerData mData;

    @Before
    public void setUp() {
        mData = TestServer.start();
        // This token also appears as access_token in the tracking URL asserted below.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).saveToken("demo-token");
    }

    /** 路线终点是服务器所存百度坐标换成的高德坐标（轨迹页传 MAP_TYPE "2"） */
    private static boolean routedTo(double lat, double lng) {
        double[] gcj = TrackerData.toGcj(lat, lng);
        List<NaviLatLng> to = AMapNavi.getInstance(RuntimeEnvironment.getApplication()).getDriveRouteTo();
        // Requires exactly one destination, equal bit for bit to toGcj's output for the stored
        // position.
        return to != null && to.size() == 1 && to.get(0).getLatitude() == gcj[0] && to.get(0).getLongitude() == gcj[1];
    }

    @Test
    public void routesToTheReportedPosition_andReroutesWhenTheDeviceMoves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NaviActivity.class)
                .putExtra("DEVICE_ID", "1001").putExtra("MAP_TYPE", "2");
        ActivityController<NaviActivity> controller = Robolectric.buildActivity(NaviActivity.class, intent).setup();

        waitFor(() -> routedTo(30.265, 120.162));

        TrackerData.Device device = mData.device("1001");
        device.lat = 30.28;
        device.lng = 120.18;
        // Advancing the looper clock ten seconds fires the next position query. The device was
        // moved first, so that query sees the new place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> routedTo(30.28, 120.18));
        // The server's request log shows the exact query the screen made, including the token and
        // the MAP_TYPE value passed in as rtype.
        assertTrue(mData.requests.contains("/api/sysDevice/Tracking?deviceId=1001&rsate=2&access_token=demo-token&rtype=2"));
        // Takes the screen through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
