// Stand-in for the Baidu map SDK: an outline, a plain value.
package com.baidu.mapapi.map;

public class Stroke {
    final int mWidth;
    final int mColor;

    public Stroke(int width, int color) {
        mWidth = width;
        mColor = color;
    }
}
