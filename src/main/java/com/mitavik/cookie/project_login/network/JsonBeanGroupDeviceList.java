/*
 * Holds a group's device rows, which reuse JsonBeanDeviceManagerList.DataBean, so changing that
 * class changes this reply as well.
 */
package com.mitavik.cookie.project_login.network;

import java.util.List;

public class JsonBeanGroupDeviceList {

    private String ret;
    private String msg;
    private List<JsonBeanDeviceManagerList.DataBean> data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<JsonBeanDeviceManagerList.DataBean> getData() {
        return data;
    }
}
