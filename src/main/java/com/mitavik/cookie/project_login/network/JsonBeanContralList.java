/*
 * Holds ret, msg and a list of commands, each a name and id pair stored as Strings.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanContralList {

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

        private String commandname;
        /**
         * The id is text, not a number, so comparisons must use equals rather than ==.
         */
        private String commandid;

        public String getCommandname() {
            return commandname;
        }

        public String getCommandid() {
            return commandid;
        }
    }
}
