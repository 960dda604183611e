/*
 * Mounts the AMap track fragment in a bare FragmentActivity host and checks live tracking against
 * TestServer. The map must centre on the device's server position, converted to AMap coordinates,
 * and its info window must show the device address and serial. After 15 seconds of main-looper
 * time, a new position must be fetched. setUp seeds the server and saves the token before show()
 * attaches the fragment, because the tracking request carries that saved token.
 */
package com.mitavik.cookie.project_login.gaodemap;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.TrackerData;

/** 高德轨迹页，按 FragmentContainerActivity 的方式挂载：实时跟踪，坐标是高德的（回放见 FragmentContainerActivityTest） */
@RunWith(RobolectricTestRunner.class)
public class TrackAndPathGaodeFragmentTest {

    /** 宿主：容器里按 tag 加入轨迹页 */
    public static class Host extends FragmentActivity implements TrackAndPathGaodeFragment.OnShowPopupWindowListener {
        /**
         * Left empty: the test inspects only the map and its info window, so the popup request is
         * ignored.
         */
        @Override
        public void showPopupWindowListener() {
        }
    }

    private TrackerData mData;

    @Before
    public void setUp() {
        mData = TestServer.start();
        // The fragment's arguments carry only the device number and id, so the access token in the
        // tracking URL asserted below can come only from this saved value.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).saveToken("demo-token");
    }

    private TextureMapView show(String tag) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("deviceNumber", "860000000001001");
        bundle.putString("DEVICEID", "1001");
        TrackAndPathGaodeFragment fragment = new TrackAndPathGaodeFragment();
        fragment.setArguments(bundle);
        // commitNow attaches the fragment and builds its views synchronously, so the map view can
        // be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commitNow();
        return host.findViewById(R.id.mapview_gaode);
    }

    private static String window(TextureMapView map) {
        TextView text = map.findViewById(R.id.tv_dialog_maptrack_informationwindow);
        // Returns an empty string until the info window exists, so the contains checks inside
        // waitFor are false instead of throwing.
        return text == null ? "" : text.getText().toString();
    }

    /** 地图中心是服务器所存百度坐标换成的高德坐标 */
    private static boolean centredOn(TextureMapView map, double lat, double lng) {
        // The comparison is exact, so the fragment's conversion must give the same doubles as
        // toGcj.
        double[] gcj = TrackerData.toGcj(lat, lng);
        LatLng target = map.getMap().getCameraPosition().target;
        return target.latitude == gcj[0] && target.longitude == gcj[1];
    }

    @Test
    public void track_showsTheDeviceWhereTheServerHoldsIt_andPollsAgainAfter15s() throws Exception {
        TextureMapView map = show("flag_track");

        waitFor(() -> centredOn(map, 30.265, 120.162) && window(map).contains("浙江省杭州市西湖区南山路"));
        assertTrue(window(map).contains("S/N号：860000000001001"));

        TrackerData.Device device = mData.device("1001");
        // Only the server's copy moves; the fragment can see it only through a new request.
        device.lat = 30.28;
        device.lng = 120.18;
        // Advances the main looper's clock by 15 seconds so the scheduled poll runs; waitFor then
        // awaits the reply and the recentring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> centredOn(map, 30.28, 120.18));
        // The request log must contain the tracking call for device 1001 made with the saved
        // token.
        assertTrue(mData.requests.contains("/api/sysDevice/Tracking?deviceId=1001&rsate=2&access_token=demo-token&rtype=2"));
    }
}
