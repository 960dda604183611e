// Stand-in for the AMap 3D map SDK: a circle on the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Circle {
    private final AMap mMap;
    private final CircleOptions mOptions;
    private boolean mVisible = true;

    // 由 AMap.addCircle 创建
    public Circle(AMap map, CircleOptions options) {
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
