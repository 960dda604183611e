/*
 * Pairs a group name with an int group id. The constructor takes the name first, and the id setter
 * accepts text.
 */
package com.mitavik.cookie.project_login.data;

public class AdapterGroupManagementData {

    private int mGroupId;
    private String mStringGroupName;


    public AdapterGroupManagementData() {
    }


    public AdapterGroupManagementData(String mStringGroupName, int mGroupId) {
        this.mStringGroupName = mStringGroupName;
        this.mGroupId = mGroupId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String s) {
        // Integer.parseInt turns "12" into 12. Null or non-numeric text such as "12a" throws
        // NumberFormatException and leaves the old id in place.
        this.mGroupId = Integer.parseInt(s);
    }

    public String getStringGroupName() {
        return mStringGroupName;
    }

    public void setStringGroupName(String mStringGroupName) {
        this.mStringGroupName = mStringGroupName;
    }
}
