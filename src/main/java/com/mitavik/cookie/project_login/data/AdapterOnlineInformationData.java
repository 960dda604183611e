/*
 * Holds one record's online or offline flag and its time text. Both are fixed when the object is
 * constructed.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 一条上线/离线记录
 */
public class AdapterOnlineInformationData {

    private boolean online;
    private String time;

    public AdapterOnlineInformationData(boolean online, String time) {
        this.online = online;
        this.time = time;
    }

    public boolean isOnline() {
        return online;
    }

    public String getTime() {
        return time;
    }
}
