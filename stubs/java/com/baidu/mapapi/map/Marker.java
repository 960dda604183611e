// Stand-in for the Baidu map SDK: a marker on the map, holding what its options gave it.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    /**
     * The title is fixed at creation, since this stub has no setTitle, unlike the SDK.
     */
    private final String mTitle;
    private LatLng mPosition;
    private Bundle mExtraInfo;
    private BitmapDescriptor mIcon;

    Marker(MarkerOptions options) {
        mTitle = options.mTitle;
        mPosition = options.mPosition;
        mExtraInfo = options.mExtraInfo;
        mIcon = options.mIcon;
    }

    /**
     * The icon is only stored, and nothing here reads it.
     */
    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public String getTitle() {
        return mTitle;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }
}
