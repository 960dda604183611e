/*
 * Holds the ret, msg and access_token strings from a response. All three stay null until they are
 * set reflectively.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanBindingTreePart {

    private String ret;
    private String msg;
    private String access_token;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccess_token() {
        return access_token;
    }
}
