/*
 * Holds a list of cities, each with an id, a name, and OLng and OLat values as text. Unlike its
 * sibling classes, it has no ret or msg field.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanCity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * These four field names are capitalized while the sibling beans use lowercase, so a
         * reader that matches fields by name needs keys spelled exactly this way.
         */
        private String CityId;
        private String CityName;
        private String OLng;
        private String OLat;

        public String getCityId() {
            return CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public String getOLng() {
            return OLng;
        }

        public String getOLat() {
            return OLat;
        }
    }
}
