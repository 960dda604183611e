// Stand-in for the AMap 3D map SDK: a marker image, kept as the view or resource it is made from (nothing is drawn).
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {
    final View mView;
    final int mResourceId;

    BitmapDescriptor(View view, int resourceId) {
        mView = view;
        mResourceId = resourceId;
    }
}
