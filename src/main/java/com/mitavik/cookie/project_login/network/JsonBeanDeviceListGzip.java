/*
 * Holds a reply with ret, msg and rtimeStamp strings, plus a data value that arrives as one string
 * rather than a list of objects.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanDeviceListGzip {

    private String ret;
    private String msg;
    private String rtimeStamp;
    private String data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getRtimeStamp() {
        return rtimeStamp;
    }

    public String getData() {
        return data;
    }
}
