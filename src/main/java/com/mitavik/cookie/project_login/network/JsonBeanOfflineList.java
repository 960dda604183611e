/*
 * Holds a list reply of ret, msg and DataBean entries, each with startTime, endTime, times and
 * location strings.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanOfflineList {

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

    public static class DataBean {

        private String startTime;
        private String endTime;
        /**
         * times and both time bounds are strings, so durations or ordering must be parsed by the
         * caller, and nothing here checks that startTime precedes endTime.
         */
        private String times;
        private String location;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTimes() {
            return times;
        }

        public String getLocation() {
            return location;
        }
    }
}
