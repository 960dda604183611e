/*
 * Holds only a list of DataBean provinces with no ret or msg, so success cannot be read from this
 * class.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanProvince {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String ProvinceId;
        private String ProvinceName;
        /**
         * OLng and OLat are strings with a capital O, and their getters are getOLng and getOLat,
         * so callers parse them before use.
         */
        private String OLng;
        private String OLat;

        public String getProvinceId() {
            return ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public String getOLng() {
            return OLng;
        }

        public String getOLat() {
            return OLat;
        }
    }
}
