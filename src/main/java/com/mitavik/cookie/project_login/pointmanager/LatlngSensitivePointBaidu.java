/*
 * Holds one Baidu-map sensitive point: its coordinate, a radius string, and the count and state
 * that a grouping pass updates.
 */
package com.mitavik.cookie.project_login.pointmanager;

import com.baidu.mapapi.model.LatLng;

/**
 * 聚类用的敏感点（百度坐标）。state 标记本轮聚类中已被合并，count 是合并的点数（含自己）。
 */
public class LatlngSensitivePointBaidu {
    private LatLng latLng;
    private String radius;
    private boolean state;
    private int count = 1;

    public LatlngSensitivePointBaidu(LatLng latLng, String pointType, String pointId, String radius) {
        this.latLng = latLng;
        // radius is kept exactly as the given string, so callers parse it whenever they need a
        // number.
        this.radius = radius;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Named isState here, but getState in the plain point classes.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRadius() {
        return radius;
    }
}
