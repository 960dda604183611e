// Stand-in for the Baidu map SDK: a circle's options, a plain value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    LatLng mCenter;
    int mRadius;
    int mFillColor;
    Stroke mStroke;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        mStroke = stroke;
        return this;
    }

    /**
     * This gives a plain Overlay, not the SDK's Circle, and none of these values reach it.
     */
    @Override
    Overlay createOverlay() {
        return new Overlay();
    }
}
