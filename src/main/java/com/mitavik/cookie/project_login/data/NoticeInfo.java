/*
 * Holds a notice's id, title, content and creation time. There is no constructor argument or
 * setter, so the fields stay 0 and null unless they are filled reflectively.
 */
package com.mitavik.cookie.project_login.data;

public class NoticeInfo {

    private int id;
    private String title;
    private String content;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
