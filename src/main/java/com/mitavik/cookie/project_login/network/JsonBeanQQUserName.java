/*
 * Holds an int ret and a nickname string, each read through a getter.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanQQUserName {

    private int ret;
    private String nickname;

    public int getRet() {
        return ret;
    }

    public String getNickname() {
        return nickname;
    }
}
