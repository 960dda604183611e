/*
 * Holds a reply made of a single ret string.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanTokenAvailability {

    private String ret;

    public String getRet() {
        return ret;
    }
}
