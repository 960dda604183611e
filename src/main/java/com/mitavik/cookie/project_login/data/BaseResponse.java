/*
 * Generic reply made of a ret String, a msg String and a data payload of type T, readable only
 * through getters.
 */
package com.mitavik.cookie.project_login.data;

public class BaseResponse<T> {

    private String ret;
    private String msg;
    private T data;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
