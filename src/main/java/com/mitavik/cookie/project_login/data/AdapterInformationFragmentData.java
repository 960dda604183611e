/*
 * Holds the title and content text for one row, plus an optional icon string.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 设备信息列表的一行：标题、内容，头部一行另有图标代码
 */
public class AdapterInformationFragmentData {

    private String title;
    private String content;
    private String icon;

    /**
     * Leaves icon null, so getIcon returns null for rows built this way, and readers must handle
     * that case.
     */
    public AdapterInformationFragmentData(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public AdapterInformationFragmentData(String title, String content, String icon) {
        this.title = title;
        this.content = content;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }
}
