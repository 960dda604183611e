/*
 * Holds ret and msg plus qq and wx strings, each read through its own getter.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanTreePartList {

    private String ret;
    private String msg;
    private String qq;
    private String wx;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getQq() {
        return qq;
    }

    public String getWx() {
        return wx;
    }
}
