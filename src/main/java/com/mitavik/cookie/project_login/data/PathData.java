/*
 * Holds one point on a path: a map LatLng plus the Strings pathType, autoid, timeid and
 * infomation, stored and returned exactly as passed.
 */
package com.mitavik.cookie.project_login.data;

import com.baidu.mapapi.model.LatLng;

public class PathData {
    private LatLng latLng;
    private String pathType;
    private String autoid;
    private String timeid;
    private String infomation;

    /**
     * The position comes first and the four Strings follow in field order. Because they share a
     * type, a swapped pair still compiles.
     */
    public PathData(LatLng latLng, String pathType, String autoid, String timeid, String infomation) {
        this.latLng = latLng;
        this.pathType = pathType;
        this.autoid = autoid;
        this.timeid = timeid;
        this.infomation = infomation;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Replaces the stored LatLng reference, so the point holds whatever object the caller passes.
     */
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getPathType() {
        return pathType;
    }

    public void setPathType(String pathType) {
        this.pathType = pathType;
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
