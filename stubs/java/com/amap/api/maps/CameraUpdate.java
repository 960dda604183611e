// Stand-in for the AMap 3D map SDK: a change of the camera, a plain value.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    // null and NaN mean "keep the camera's current value"
    final LatLng mTarget;
    final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
