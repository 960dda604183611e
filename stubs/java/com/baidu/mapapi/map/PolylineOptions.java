// Stand-in for the Baidu map SDK: a line's options, a plain value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    int mWidth;
    int mColor;
    List<LatLng> mPoints;
    boolean mDottedLine;
    BitmapDescriptor mCustomTexture;

    public PolylineOptions width(int width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        mPoints = points;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        mDottedLine = dottedLine;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor texture) {
        mCustomTexture = texture;
        return this;
    }

    /**
     * This gives a bare Polyline, and none of these values reach it, so width, colour and points
     * are lost.
     */
    @Override
    Overlay createOverlay() {
        return new Polyline();
    }
}
