/*
 * Holds ret and a list of devices, each with coordinates, type, deviceid, rprovinceid and rcityid
 * as text. There is no msg field, unlike most sibling beans.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanDeviceList {

    private String ret;
    private List<DataBean> data;

    public String getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Latitude and longitude are Strings, so they must be parsed before they are used as
         * coordinates.
         */
        private String lat;
        private String lng;
        private String type;
        private String deviceid;
        private String rprovinceid;
        private String rcityid;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getType() {
            return type;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public String getRprovinceid() {
            return rprovinceid;
        }

        public String getRcityid() {
            return rcityid;
        }
    }
}
