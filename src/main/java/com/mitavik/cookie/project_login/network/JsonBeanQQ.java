/*
 * Holds a reply whose ret is an int, unlike the string ret used elsewhere, plus openid,
 * access_token and expires_in strings.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanQQ {

    private int ret;
    private String openid;
    private String access_token;
    private String expires_in;

    public int getRet() {
        return ret;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
