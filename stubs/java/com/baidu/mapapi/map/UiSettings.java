// Stand-in for the Baidu map SDK: the map's gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean mRotateGesturesEnabled = true;
    boolean mOverlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        mOverlookingGesturesEnabled = enabled;
    }
}
