/*
 * Holds openid and access_token strings, and has no ret or msg field.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanWechat {

    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
