/*
 * Holds a status, a message and a data string read by Gson, which accepts either code or ret as
 * the key for the status and either Message or msg for the message.
 */
package com.mitavik.cookie.project_login.network;

import com.google.gson.annotations.SerializedName;

public class JsonBeanLocateShare {

    @SerializedName(alternate = {"ret"}, value = "code")
    private String ret;
    @SerializedName(alternate = {"msg"}, value = "Message")
    private String msg;
    @SerializedName(value = "data")
    private String data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
