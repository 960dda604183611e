/*
 * Wraps a list of PathData points.
 */
package com.mitavik.cookie.project_login.data;

import java.util.List;

public class AllPathData {
    private List< PathData > mPathDataList;

    /**
     * Keeps the caller's list itself, not a copy, and the getter returns that same list, so edits
     * through either reference show in both.
     */
    public AllPathData(List<PathData> mPathDataList) {
        this.mPathDataList = mPathDataList;
    }

    public List<PathData> getPathDataList() {
        return mPathDataList;
    }

    public void setPathDataList(List<PathData> mPathDataList) {
        this.mPathDataList = mPathDataList;
    }
}
