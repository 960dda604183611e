/*
 * Holds a token reply carrying ret, msg, access_token and username as strings, read through
 * getters, with no field having a setter.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanGetExperenceToken {

    private String ret;
    private String msg;
    private String access_token;
    private String username;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUsername() {
        return username;
    }
}
