/*
 * Holds one saved username and password pair. Both fields are set once in the constructor and are
 * only read afterwards.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 保存的帐号与密码（LoginTable 的一行）
 */
public class AccountData {

    private String username;
    private String password;

    public AccountData(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
