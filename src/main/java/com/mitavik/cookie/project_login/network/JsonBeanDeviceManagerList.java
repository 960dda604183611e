/*
 * Holds a device list reply made of ret and msg strings plus a list of DataBean rows, each with
 * six string values read through getters. Nothing in these classes assigns a field, so every
 * getter returns null until values are filled in from a reply.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanDeviceManagerList {

    private String ret;
    private String msg;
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

    /** One device row; the group list and the search reply use it too. */
    public static class DataBean {

        /**
         * All six row values, including icon, are kept as plain strings, and nothing here parses
         * or checks them.
         */
        private String deviceid;
        private String devicenumber;
        private String vehicleno;
        private String vehicletype;
        private String driver;
        private String icon;

        public String getDeviceid() {
            return deviceid;
        }

        public String getDevicenumber() {
            return devicenumber;
        }

        public String getVehicleno() {
            return vehicleno;
        }

        public String getVehicletype() {
            return vehicletype;
        }

        public String getDriver() {
            return driver;
        }

        public String getIcon() {
            return icon;
        }
    }
}
