/*
 * Holds a group list reply of ret, msg and a list of DataBean entries, each with a groupname
 * string and a groupid.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanGetGroupData {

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

        private String groupname;
        /**
         * groupid is a primitive int, unlike the string values around it, so an unset id reads as
         * 0 rather than null.
         */
        private int groupid;

        public String getGroupname() {
            return groupname;
        }

        public int getGroupid() {
            return groupid;
        }
    }
}
