/*
 * Holds a single nickname string, read through getNickname.
 */
package com.mitavik.cookie.project_login.network;

public class JsonBeanWechatUserName {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
