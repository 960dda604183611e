// Stand-in for the AMap 3D map SDK: the corners of the part of the map in view, a plain value.
package com.amap.api.maps.model;

/**
 * Only two corners; the SDK's region also has nearRight, farLeft and latLngBounds.
 */
public class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.farRight = farRight;
    }
}
