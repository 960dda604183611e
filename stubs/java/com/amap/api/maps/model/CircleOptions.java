// Stand-in for the AMap 3D map SDK: a circle's options, a plain value.
package com.amap.api.maps.model;

/**
 * Unlike the SDK's, these options have no getters.
 */
public class CircleOptions {
    LatLng mCenter;
    double mRadius;
    float mStrokeWidth = 10;
    int mFillColor;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }
}
