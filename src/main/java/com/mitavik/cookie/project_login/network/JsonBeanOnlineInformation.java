/*
 * Holds ret, msg and a list of DataBean entries, each pairing a type string with a time string.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanOnlineInformation {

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

        /**
         * Both values stay unparsed strings, and the pair is read only through the two getters.
         */
        private String type;
        private String time;

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }
    }
}
