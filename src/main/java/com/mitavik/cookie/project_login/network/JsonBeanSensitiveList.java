/*
 * Holds ret, msg and a list of DataBean points, each with a name, a type code, a type name and a
 * position.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanSensitiveList {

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

        private String pointname;
        private String pointtype;
        private String pointtypename;
        /**
         * lat and lng are strings here, and unlike LatlngSensitivePointBaidu and
         * LatlngSensitivePointGaode these rows carry no radius.
         */
        private String lat;
        private String lng;

        public String getPointname() {
            return pointname;
        }

        public String getPointtype() {
            return pointtype;
        }

        public String getPointtypename() {
            return pointtypename;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
