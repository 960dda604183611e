// Stand-in for the AMap 3D map SDK: the map's gesture and control switches.
package com.amap.api.maps;

public class UiSettings {
    boolean mRotateGesturesEnabled = true;
    boolean mTiltGesturesEnabled = true;
    boolean mScaleControlsEnabled;

    UiSettings() {
    }

    /**
     * Switches are only stored; nothing here applies them.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }
}
