/*
 * Checks the Baidu cluster managers. Points whose gap is under a zoom-dependent threshold collapse
 * into the first of them, which carries the group's count. The device manager also drops points
 * outside the given screen corners, while the sensitive-point manager takes only a zoom. Each test
 * reuses one manager across zooms, so the second call must not see counts from the first.
 */
package com.mitavik.cookie.project_login.pointmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterManagerTest {

    // 两个相距约 0.05 度的点，一个远点，一个在屏幕范围外的点
    private static final double[][] POINTS = {{30.00, 120.00}, {30.05, 120.05}, {31.0, 121.0}, {35.0, 121.0}};

    @Test
    public void groupsNearbyDevicesOnScreenByZoom() {
        List<LatlngPointBaidu> points = new ArrayList<>();
        for (double[] p : POINTS) {
            points.add(new LatlngPointBaidu(new LatLng(p[0], p[1])));
        }
        CookieClusterManager manager = new CookieClusterManager(points);
        // The box spans latitude 29 to 32 and longitude 119 to 122, so the point at latitude 35 is
        // never shown.
        LatLng leftTop = new LatLng(32.0, 119.0);
        LatLng rightBottom = new LatLng(29.0, 122.0);

        // zoom 10：0.127 度内合并，第一个点代表其组
        List<LatlngPointBaidu> shown = manager.getClusterList(10, leftTop, rightBottom);
        // The first two points differ by 0.05 on each axis, under 0.127, so they merge into count
        // 2; the point at 31,121 stays alone.
        assertEquals(2, shown.size());
        assertSame(points.get(0), shown.get(0));
        assertEquals(Arrays.asList(2, 1), Arrays.asList(shown.get(0).getCount(), shown.get(1).getCount()));

        // zoom 13：0.0127 度内合并，三个点各自显示；合并标记已被清除
        shown = manager.getClusterList(13, leftTop, rightBottom);
        // With a 0.0127 threshold, the 0.05 gap no longer merges, leaving the three on-screen
        // points separate.
        assertEquals(3, shown.size());
        for (LatlngPointBaidu point : shown) {
            assertEquals(1, point.getCount());
        }
    }

    @Test
    public void groupsNearbySensitivePointsByZoom() {
        List<LatlngSensitivePointBaidu> points = new ArrayList<>();
        for (double[] p : POINTS) {
            points.add(new LatlngSensitivePointBaidu(new LatLng(p[0], p[1]), "1", "id", "50"));
        }
        CookieSensitivePointClusterManager manager = new CookieSensitivePointClusterManager(points);

        // zoom 7：1.27 度内合并，不限屏幕范围
        List<LatlngSensitivePointBaidu> shown = manager.getClusterList(7);
        // Point 2 lies 1.0 from point 0 on each axis, under 1.27, so it joins them in a group of
        // 3. The point at latitude 35 is 5.0 away and stays alone.
        assertEquals(2, shown.size());
        assertEquals(Arrays.asList(3, 1), Arrays.asList(shown.get(0).getCount(), shown.get(1).getCount()));

        // At zoom 10 (threshold 0.127) only points 0 and 1 merge, and the other two stay separate,
        // giving three entries.
        shown = manager.getClusterList(10);
        assertEquals(3, shown.size());
        assertEquals(2, shown.get(0).getCount());
    }
}
