// Stand-in for the AMap 3D map SDK: a line on the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Polyline {
    private final AMap mMap;
    private final PolylineOptions mOptions;
    private boolean mVisible = true;

    // 由 AMap.addPolyline 创建
    public Polyline(AMap map, PolylineOptions options) {
        mMap = map;
        mOptions = options;
    }

    /**
     * Only records the flag; nothing reads it.
     */
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
