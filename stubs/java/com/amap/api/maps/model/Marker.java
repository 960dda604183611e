// Stand-in for the AMap 3D map SDK: a marker on the map, holding what its options gave it.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap mMap;
    private BitmapDescriptor mIcon;
    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private boolean mVisible = true;

    // 由 AMap.addMarker 创建
    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mIcon = options.mIcon;
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mSnippet = options.mSnippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    // 信息窗口由地图的 InfoWindowAdapter 给出
    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindow(this);
    }

    public void remove() {
        mMap.removeOverlay(this);
    }

    /**
     * Only removes the marker, exactly as remove does; the AMap SDK's destroy also frees the
     * marker's images.
     */
    public void destroy() {
        remove();
    }
}
