/*
 * Holds a response's ret status, its msg text and a list of points. Each point gives its
 * coordinates, type, id and radius as text.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanAllSensitivePoint {

    private String ret;
    private String msg;
    /**
     * This stays null, not empty, if it is never set, so callers must check it before iterating.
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

        /**
         * The coordinates and the radius are Strings, so they must be parsed before any numeric
         * use.
         */
        private String lat;
        private String lng;
        private String pointtype;
        private String pointid;
        private String radius;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPointtype() {
            return pointtype;
        }

        public String getPointid() {
            return pointid;
        }

        public String getRadius() {
            return radius;
        }
    }
}
