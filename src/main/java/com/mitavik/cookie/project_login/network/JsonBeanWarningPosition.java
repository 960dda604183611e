/*
 * Holds ret, msg and one position given as lat, lng and type strings, the same field set as
 * JsonBeanDeviceTrack.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanWarningPosition {

    private String ret;
    private String msg;
    private String lat;
    private String lng;
    private String type;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getType() {
        return type;
    }
}
