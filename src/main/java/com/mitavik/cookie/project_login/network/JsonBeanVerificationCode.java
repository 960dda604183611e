/*
 * Holds ret, msg and a vcode string, each read through a getter only.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanVerificationCode {

    private String ret;
    private String msg;
    private String vcode;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getVcode() {
        return vcode;
    }
}
