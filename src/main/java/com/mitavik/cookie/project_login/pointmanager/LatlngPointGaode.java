/*
 * Holds one Gaode-map coordinate with its type, device and region ids, plus the count and state
 * that a grouping pass updates.
 */
package com.mitavik.cookie.project_login.pointmanager;

import com.amap.api.maps.model.LatLng;

/**
 * 高德地图上的一个设备点：坐标、类型、设备号、省市编号，以及聚合用的计数和状态
 */
public class LatlngPointGaode {
    private LatLng latLng;
    private String type, deviceid, provinceid, cityid;
    //聚合统计
    private int count = 1;
    //是否已被聚合
    private boolean state;

    /**
     * Leaves type, deviceid, provinceid and cityid null, unlike LatlngPointBaidu, whose ids
     * default to "", so any code comparing them must allow for null.
     */
    public LatlngPointGaode(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatlngPointGaode(LatLng latLng, String type, String deviceid, String provinceid, String cityid) {
        this.latLng = latLng;
        this.type = type;
        this.deviceid = deviceid;
        this.provinceid = provinceid;
        this.cityid = cityid;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getType() {
        return type;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getCityid() {
        return cityid;
    }

    public int getCount() {
        return count;
    }

    /**
     * The code that merges points sets this to the total, since nothing in this class adds to it,
     * so it stays 1 until set.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
