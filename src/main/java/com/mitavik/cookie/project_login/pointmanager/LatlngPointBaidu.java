/*
 * Holds one Baidu-map coordinate plus the count and state that a clustering pass reads and writes.
 */
package com.mitavik.cookie.project_login.pointmanager;

import com.baidu.mapapi.model.LatLng;

/**
 * 聚类用的坐标点（百度坐标）。state 标记本轮聚类中已被合并，count 是合并的点数（含自己）。
 * 类型、设备、省、市 id 没有来源时为 ""，按省/市聚类时跳过。
 */
public class LatlngPointBaidu {
    private LatLng latLng;
    private boolean state;
    private int count = 1;
    /**
     * The constructor sets only latLng, and these four fields have no setters, so their getters
     * return "" for every instance.
     */
    private String type = "";
    private String deviceid = "";
    private String provinceid = "";
    private String cityid = "";

    public LatlngPointBaidu(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Named getState here, while the sensitive-point classes name the same flag isState.
     */
    public boolean getState() {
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
}
