/*
 * Holds one point: a LatLng plus four strings named type, autoid, timeid and infomation. All five
 * are set together by the constructor and each can be replaced through its setter.
 * AllPathDataGaode keeps a list of these points.
 */
package com.mitavik.cookie.project_login.gaodemap;

import com.amap.api.maps.model.LatLng;

public class PathDataGaode {

    private LatLng latLng;
    /**
     * Kept as raw strings; nothing here parses or checks them.
     */
    private String type,autoid,timeid,infomation;

    public PathDataGaode(LatLng latLng, String type, String autoid, String timeid, String infomation) {
        this.latLng = latLng;
        this.type = type;
        this.autoid = autoid;
        this.timeid = timeid;
        this.infomation = infomation;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAutoid() {
        return autoid;
    }

    public void setAutoid(String autoid) {
        this.autoid = autoid;
    }

    public String getTimeid() {
        return timeid;
    }

    public void setTimeid(String timeid) {
        this.timeid = timeid;
    }

    public String getInfomation() {
        return infomation;
    }

    public void setInfomation(String infomation) {
        this.infomation = infomation;
    }
}
