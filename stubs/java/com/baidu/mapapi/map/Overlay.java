// Stand-in for the Baidu map SDK: something added to a map; it stays on the map until removed.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap mMap;
    boolean mVisible = true;

    Overlay() {
    }

    public void remove() {
        if (mMap != null) {
            mMap.mOverlays.remove(this);
            mMap = null;
        }
    }

    /**
     * Here this only decides whether BaiduMap.tap can hit a marker.
     */
    public void setVisible(boolean visible) {
        mVisible = visible;
    }
}
