/*
 * Holds a control-history response: ret, msg and a list of records. Each record has a process
 * state, a command name and description, creation, send and back times, a username and an autoid.
 * All of them are Strings, so times and states arrive unparsed.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanContralHistory {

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

        private String processstate;
        private String commandname;
        private String commanddesc;
        private String createtime;
        /**
         * Two field names use camel case while the rest are lowercase. Renaming any of them
         * changes which key a reader that matches by name would fill.
         */
        private String sendTime;
        private String backTime;
        private String username;
        private String autoid;

        public String getProcessstate() {
            return processstate;
        }

        public String getCommandname() {
            return commandname;
        }

        public String getCommanddesc() {
            return commanddesc;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getBackTime() {
            return backTime;
        }

        public String getUsername() {
            return username;
        }

        public String getAutoid() {
            return autoid;
        }
    }
}
