/*
 * Holds ret, msg, a SIM string and a deviceid string, and SIM keeps its all-capitals name with the
 * getter getSIM.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanSIMCar {

    private String ret;
    private String msg;
    private String SIM;
    private String deviceid;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getSIM() {
        return SIM;
    }

    public String getDeviceid() {
        return deviceid;
    }
}
