/*
 * Holds a selectable entry: an int image id, a content String and a checked flag. Each of the
 * three constructors adds one more field, and any field left out stays 0, null or false.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterInterestPointChoceData {

    private int mIntImageId;
    private String mStringContent;
    private boolean isChecked;

    public AdapterInterestPointChoceData() {
    }

    /**
     * Builds an entry with image id 0 that starts unchecked.
     */
    public AdapterInterestPointChoceData(String mStringContent) {
        this.mStringContent = mStringContent;
    }

    public AdapterInterestPointChoceData(int mIntImageId, String mStringContent) {
        this.mIntImageId = mIntImageId;
        this.mStringContent = mStringContent;
    }

    public AdapterInterestPointChoceData(int mIntImageId, String mStringContent, boolean isChecked) {
        this.mIntImageId = mIntImageId;
        this.mStringContent = mStringContent;
        this.isChecked = isChecked;
    }

    public int getIntImageId() {
        return mIntImageId;
    }

    public void setIntImageId(int mIntImageId) {
        this.mIntImageId = mIntImageId;
    }

    public String getStringContent() {
        return mStringContent;
    }

    public void setStringContent(String mStringContent) {
        this.mStringContent = mStringContent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter is setIsChecked while the getter is isChecked, so a toggle reads isChecked() and
     * writes setIsChecked(!isChecked()).
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
