/*
 * Holds one selectable group. The name and id are fixed at construction, and the selected flag is
 * the only field that can change.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 可选择的分组：名称、ID 以及是否选中
 */
public class AdapterGroupChoiceData {

    private String groupName;
    private int groupid;
    private boolean selected;

    public AdapterGroupChoiceData(String groupName, int groupid, boolean selected) {
        this.groupName = groupName;
        this.groupid = groupid;
        this.selected = selected;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupid() {
        return groupid;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes this object in place, so every list or reference that holds the instance sees the
     * new value.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
