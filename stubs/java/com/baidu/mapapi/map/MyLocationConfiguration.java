// Stand-in for the Baidu map SDK: how the user's position is shown, a plain value.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    final LocationMode mMode;
    final boolean mEnableDirection;
    final BitmapDescriptor mIcon;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor icon) {
        mMode = mode;
        mEnableDirection = enableDirection;
        mIcon = icon;
    }

    /**
     * Only NORMAL exists here, while the SDK also has FOLLOWING and COMPASS.
     */
    public enum LocationMode {
        NORMAL
    }
}
