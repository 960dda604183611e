/*
 * Holds one record alongside ret and msg: times, starttime, endtime and location, all kept as
 * strings.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanRemainInfo {

    private String ret;
    private String msg;
    private String times;
    /**
     * starttime and endtime are lower case here, while JsonBeanOfflineList.DataBean spells them
     * startTime and endTime.
     */
    private String starttime;
    private String endtime;
    private String location;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimes() {
        return times;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getLocation() {
        return location;
    }
}
