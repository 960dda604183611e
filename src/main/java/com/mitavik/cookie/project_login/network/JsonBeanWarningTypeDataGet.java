/*
 * Holds ret, msg and a list of DataBean entries, each with name, code and sate strings.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanWarningTypeDataGet {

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

        private String name;
        private String code;
        /**
         * The field and its getter are spelled sate and getSate, and all three values stay
         * strings.
         */
        private String sate;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getSate() {
            return sate;
        }
    }
}
