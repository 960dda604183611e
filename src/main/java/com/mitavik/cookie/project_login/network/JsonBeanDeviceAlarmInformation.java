/*
 * Holds an alarm response: ret, msg and a list of entries. Each entry has a vehicleno, a
 * deviceshortnumber, the alarm memo text, an rtime, a deviceid and an autoid.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanDeviceAlarmInformation {

    private String ret;
    private String msg;
    /**
     * Stays null when it is never set, so check it before iterating.
     */
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String vehicleno;
        private String deviceshortnumber;
        private String alarmmemo;
        /**
         * rtime, deviceid and autoid are all kept as text, so any ordering or comparison must
         * parse them or compare them as Strings.
         */
        private String rtime;
        private String deviceid;
        private String autoid;

        public String getVehicleno() {
            return vehicleno;
        }

        public String getDeviceshortnumber() {
            return deviceshortnumber;
        }

        public String getAlarmmemo() {
            return alarmmemo;
        }

        public String getRtime() {
            return rtime;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getAutoid() {
            return autoid;
        }
    }
}
