/*
 * Holds a title and a content text, set at construction or later through setters; the no-argument
 * constructor leaves both null.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterHelpListData {
    private String mStringTitle;
    private String mStringContent;

    /**
     * Title comes before content. Both are Strings, so swapped arguments compile unnoticed.
     */
    public AdapterHelpListData(String mStringTitle, String mStringContent) {
        this.mStringTitle = mStringTitle;
        this.mStringContent = mStringContent;
    }

    public AdapterHelpListData() {
    }

    public String getStringTitle() {
        return mStringTitle;
    }

    public void setStringTitle(String mStringTitle) {
        this.mStringTitle = mStringTitle;
    }

    public String getStringContent() {
        return mStringContent;
    }

    public void setStringContent(String mStringContent) {
        this.mStringContent = mStringContent;
    }
}
