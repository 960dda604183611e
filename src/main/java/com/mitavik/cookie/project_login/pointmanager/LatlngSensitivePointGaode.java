/*
 * Holds one Gaode-map sensitive point with its coordinate, type and radius strings, and the count
 * and state used when points are merged.
 */
package com.mitavik.cookie.project_login.pointmanager;

import com.amap.api.maps.model.LatLng;

/**
 * 高德地图上的一个敏感点：坐标、类型、编号、半径，以及聚合用的计数和状态
 */
public class LatlngSensitivePointGaode {
    private LatLng latLng;
    private String type, radius;
    //聚合统计
    private int count = 1;
    //是否已被聚合
    private boolean state;

    /**
     * Keeps latLng, type and radius, while count starts at 1 and state at false for every new
     * point.
     */
    public LatlngSensitivePointGaode(LatLng latLng, String type, String pointId, String radius) {
        this.latLng = latLng;
        this.type = type;
        this.radius = radius;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getType() {
        return type;
    }

    public String getRadius() {
        return radius;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * isState matches LatlngSensitivePointBaidu, whereas the plain point classes call it getState.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
