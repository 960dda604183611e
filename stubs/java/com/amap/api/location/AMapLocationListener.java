// Stand-in for the AMap location SDK: the listener that AMapLocationClient reports fixes to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
