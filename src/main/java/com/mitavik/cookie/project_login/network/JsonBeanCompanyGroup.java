/*
 * Holds ret, msg and a list of entries. Each entry pairs organizationid and organizationnumber
 * with a username, all as Strings.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanCompanyGroup {

    private String ret;
    private String msg;
    /**
     * getData returns this list itself, so changes a caller makes alter the bean's contents. The
     * list is null if it was never set.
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

        private String organizationid;
        private String organizationnumber;
        private String username;

        public String getOrganizationid() {
            return organizationid;
        }

        public String getOrganizationnumber() {
            return organizationnumber;
        }

        public String getUsername() {
            return username;
        }
    }
}
