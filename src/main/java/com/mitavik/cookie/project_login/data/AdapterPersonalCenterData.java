/*
 * Holds a drawable resource id and a title for one row.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 个人中心列表的一行：第一行为头像和用户名，其余为图标和标题
 */
public class AdapterPersonalCenterData {

    private int drawableRes;
    private String title;

    public AdapterPersonalCenterData() {
    }

    /**
     * Sets only the title, so drawableRes keeps the int default of 0. The no-argument constructor
     * leaves both fields at their defaults, 0 and null.
     */
    public AdapterPersonalCenterData(String userName) {
        this.title = userName;
    }

    public AdapterPersonalCenterData(int drawableRes, String title) {
        this.drawableRes = drawableRes;
        this.title = title;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getTitle() {
        return title;
    }
}
