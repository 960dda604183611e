package com.mitavik.cookie.project_login.data;

public class AdapterGroupManagementData {

    /**
     * The group id is an int despite the String prefix in its name.
     */
    private int mStringGroupId;
    private String mStringGroupName;


    public AdapterGroupManagementData() {
    }


    /**
     * The name comes first and the id second, the reverse of the field order.
     */
    public AdapterGroupManagementData(String mStringGroupName, int mStringGroupId) {
        this.mStringGroupName = mStringGroupName;
        this.mStringGroupId = mStringGroupId;
    }

    public int getGroupId() {
        return mStringGroupId;
    }

    public void setGroupId(String s) {
        this.mStringGroupId = Integer.parseInt(s);
    }

    public String getStringGroupName() {
        return mStringGroupName;
    }

    public void setStringGroupName(String mStringGroupName) {
        this.mStringGroupName = mStringGroupName;
    }
}
