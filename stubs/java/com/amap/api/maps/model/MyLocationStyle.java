// Stand-in for the AMap 3D map SDK: how the user's position is shown, a plain value.
package com.amap.api.maps.model;

public class MyLocationStyle {
    // 默认：连续定位，每次都把地图移到定位点
    private int mMyLocationType = 4;
    /**
     * The stroke, fill and icon are only kept; the map draws no location dot.
     */
    float mStrokeWidth;
    int mRadiusFillColor;
    BitmapDescriptor mMyLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return mMyLocationType;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mMyLocationIcon = icon;
        return this;
    }
}
