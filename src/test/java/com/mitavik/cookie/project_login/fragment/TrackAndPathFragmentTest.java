/*
 * Tests TrackAndPathFragment mounted as FragmentContainerActivity does, with the tag choosing live
 * tracking or history playback. show builds a host, adds the fragment with device 1001's id and
 * number, and returns the Baidu map view. The tracking test waits for the map to centre on the
 * device and show its address, moves the device in the stub data, advances the clock 15 seconds
 * and expects the map to follow. The playback test waits for the end-of-playback dialog, then
 * checks the progress bar, the info window's last point and the history requests.
 */
package com.mitavik.cookie.project_login.fragment;

import static com.mitavik.cookie.project_login.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.TestServer;
import com.mitavik.cookie.project_login.database.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.TrackerData;
import stub.server.TrackerServer;

/** 百度轨迹页，按 FragmentContainerActivity 的方式挂载：实时跟踪与历史回放 */
@RunWith(RobolectricTestRunner.class)
public class TrackAndPathFragmentTest {

    /** 宿主：容器里按 tag 加入轨迹页；要选时间段时交给轨迹页服务器轨迹所在的那一整天（服务器载入时定为当天） */
    public static class Host extends FragmentActivity implements TrackAndPathFragment.OnShowPopupWindowListener {
        @Override
        public void showPopupWindowListener() {
            // The first 10 characters of the first track point's time are its date, so the range
            // sent covers from 00:00:00 to 23:59:59 of that day.
            String day = TrackerServer.data.device("1001").track.get(0).time.substring(0, 10);
            ((TrackAndPathFragment) getSupportFragmentManager().findFragmentByTag("flag_path"))
                    .getHistoryPath(day + " 00:00:00", day + " 23:59:59");
        }
    }

    private TrackerData mData;

    @Before
    public void setUp() {
        mData = TestServer.start();
        // The saved token is what the fragment puts in its requests as access_token=demo-token.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).saveToken("demo-token");
    }

    private TextureMapView show(String tag) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("deviceNumber", "860000000001001");
        bundle.putString("DEVICEID", "1001");
        TrackAndPathFragment fragment = new TrackAndPathFragment();
        fragment.setArguments(bundle);
        // The tag is the only difference between the two tests' setups and selects the fragment's
        // mode.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).commitNow();
        return host.findViewById(R.id.mapview_baidu);
    }

    private static String window(TextureMapView map) {
        TextView text = map.findViewById(R.id.tv_dialog_maptrack_informationwindow);
        // Returns an empty string while no info window is shown, so waitFor can poll without a
        // null check.
        return text == null ? "" : text.getText().toString();
    }

    private static boolean centredOn(TextureMapView map, double lat, double lng) {
        LatLng target = map.getMap().getMapStatus().target;
        // Exact double comparison: the stub's coordinates are expected to reach the map unchanged.
        return target.latitude == lat && target.longitude == lng;
    }

    /** 到达服务器的该设备历史轨迹请求数 */
    private long pages(String part) {
        // Counts history requests for device 1001 whose URL contains the given fragment, for
        // example "&rsate=1&".
        return mData.requests.stream().filter(r -> r.startsWith("/api/V5hisTrack/hisTracked?deviceId=1001&") && r.contains(part)).count();
    }

    @Test
    public void track_showsTheDeviceWhereTheServerHoldsIt_andPollsAgainAfter15s() throws Exception {
        TextureMapView map = show("flag_track");

        // The centre and the address come from the server's answer, so both are waited for
        // together.
        waitFor(() -> centredOn(map, 30.265, 120.162) && window(map).contains("浙江省杭州市西湖区南山路"));
        assertTrue(window(map).contains("S/N号：860000000001001"));

        TrackerData.Device device = mData.device("1001");
        device.lat = 30.28;
        device.lng = 120.18;
        // Moving the device in the stub data and advancing the main looper's clock by 15 seconds
        // makes the polling timer fire and request the position again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> centredOn(map, 30.28, 120.18));
        // The repeated poll must use the Tracking endpoint with this exact query.
        assertTrue(mData.requests.contains("/api/sysDevice/Tracking?deviceId=1001&rsate=1&access_token=demo-token&rtype=2"));
    }

    @Test
    public void path_loadsTheDaysPointsAndPlaysThemToTheEnd() throws Exception {
        TextureMapView map = show("flag_path");

        // Playback ends with a dialog showing the end-of-playback message; the test waits until it
        // is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "播放完成".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // 9 个点，最后一帧停在 09:05 的点上
        ProgressBar bar = map.getRootView().findViewById(R.id.sb_mappath_paly);
        // Nine points give a maximum of 8, since progress counts from 0 for the first point to 8
        // for the last.
        assertEquals(8, bar.getMax());
        assertEquals(8, bar.getProgress());
        assertTrue(window(map).contains(" 09:05:00"));
        // Exactly two history requests carrying &rsate=1& are expected to reach the server.
        waitFor(() -> pages("&rsate=1&") == 2);
    }
}
