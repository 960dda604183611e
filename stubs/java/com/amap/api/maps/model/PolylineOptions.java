// Stand-in for the AMap 3D map SDK: a line's options, a plain value.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> mPoints = new ArrayList<>();
    float mWidth = 10;
    int mColor;
    boolean mDottedLine;
    BitmapDescriptor mCustomTexture;

    public PolylineOptions add(LatLng... points) {
        mPoints.addAll(Arrays.asList(points));
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    /**
     * Width, colour, dotted flag and texture are only kept, as no line is drawn.
     */
    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dottedLine) {
        mDottedLine = dottedLine;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        mCustomTexture = texture;
        return this;
    }
}
