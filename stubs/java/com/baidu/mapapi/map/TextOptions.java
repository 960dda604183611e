// Stand-in for the Baidu map SDK: a text label's options, a plain value.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
    int mFontSize;
    int mFontColor;
    String mText;
    LatLng mPosition;
    int mZIndex;

    public TextOptions fontSize(int size) {
        mFontSize = size;
        return this;
    }

    public TextOptions fontColor(int color) {
        mFontColor = color;
        return this;
    }

    public TextOptions text(String text) {
        mText = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public TextOptions zIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        // Gives a bare Overlay, not the Text overlay that Baidu's TextOptions makes.
        return new Overlay();
    }
}
