/*
 * Holds a token reply of ret, access_token and username strings, and unlike most replies here it
 * has no msg.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanGetTokenByTreePart {

    private String ret;
    private String access_token;
    private String username;

    public String getRet() {
        return ret;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUsername() {
        return username;
    }
}
