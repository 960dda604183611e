/*
 * Pairs a title String with an int image id; after the no-argument constructor the id reads 0 and
 * the title null.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterIconListData {

    private String mStringTitle;
    private int mImageViewId;


    public AdapterIconListData() {
    }

    /**
     * The order is title, then image id. Because the two types differ, the compiler catches a
     * swapped pair.
     */
    public AdapterIconListData(String mStringTitle, int mImageViewId) {
        this.mStringTitle = mStringTitle;
        this.mImageViewId = mImageViewId;
    }

    public String getStringTitle() {
        return mStringTitle;
    }

    public void setStringTitle(String mStringTitle) {
        this.mStringTitle = mStringTitle;
    }

    public int getImageViewId() {
        return mImageViewId;
    }

    public void setImageViewId(int mImageViewId) {
        this.mImageViewId = mImageViewId;
    }
}
