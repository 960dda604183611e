/*
 * Checks the AMap device cluster manager with devices built like the home map's: position, type,
 * device id and two region codes. At street zoom, nearby on-screen devices merge into the first of
 * them, which carries the count. At province zoom, devices are grouped by province and a group's
 * position is replaced by a fixed centre.
 */
package com.mitavik.cookie.project_login.pointmanager;

import static org.junit.Assert.assertEquals;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CookieClusterManagerGaodeTest {

    @Test
    public void groupsTheDevicesAsTheHomeMapDrawsThem() {
        // The home map's devices, as MapHomeGaodeActivity builds them from the device list
        List<LatlngPointGaode> devices = new ArrayList<>();
        devices.add(new LatlngPointGaode(new LatLng(30.00, 120.00), "1", "car-a", "330000", "330100"));
        devices.add(new LatlngPointGaode(new LatLng(30.03, 120.02), "1", "car-b", "330000", "330100"));
        devices.add(new LatlngPointGaode(new LatLng(30.20, 120.20), "2", "station-c", "330000", "330100"));
        devices.add(new LatlngPointGaode(new LatLng(31.23, 121.47), "1", "car-d", "310000", "310100"));
        CookieClusterManagerGaode clusterManager = new CookieClusterManagerGaode(devices);
        LatLng westNorth = new LatLng(30.5, 119.5);
        LatLng eastSouth = new LatLng(29.5, 120.5);

        // Street level (zoom 11): a and b lie within 0.06352 of each other, d is off screen
        List<LatlngPointGaode> shown = clusterManager.getClusterList(11, westNorth, eastSouth);
        // Devices a and b differ by 0.03 and 0.02, both under 0.06352, so they merge under car-a;
        // c is 0.2 away and stays alone.
        assertEquals(2, shown.size());
        assertEquals("car-a", shown.get(0).getDeviceid());
        assertEquals(2, shown.get(0).getCount());
        assertEquals("station-c", shown.get(1).getDeviceid());
        assertEquals(1, shown.get(1).getCount());

        // Province level (zoom 5): every device counts; a group sits at its province's centre
        shown = clusterManager.getClusterList(5, westNorth, eastSouth);
        // Devices a, b and c share province code 330000 and form the group of 3, although c is far
        // apart at street zoom. Device d, the only 310000 device, lies outside the box yet is
        // still returned.
        assertEquals(2, shown.size());
        assertEquals("car-d", shown.get(0).getDeviceid());
        assertEquals(1, shown.get(0).getCount());
        assertEquals(3, shown.get(1).getCount());
        // The expected position matches none of the three devices, so it comes from the province
        // and not from the members.
        assertEquals(30.265995, shown.get(1).getLatLng().latitude, 1e-6);
        assertEquals(120.1592484, shown.get(1).getLatLng().longitude, 1e-6);
    }
}
