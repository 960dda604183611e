/*
 * Holds only the ret and msg strings of a reply, read through getters.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanUpdateGroupData {

    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
