/*
 * Groups PathDataGaode points into one list and hands back the same list reference it was given,
 * without copying it.
 */
package com.mitavik.cookie.project_login.gaodemap;

import java.util.List;

public class AllPathDataGaode {
    private List<PathDataGaode> mPathDataGaodeList;

    public AllPathDataGaode(List<PathDataGaode> mPathDataGaodeList) {
        this.mPathDataGaodeList = mPathDataGaodeList;
    }

    public List<PathDataGaode> getmPathDataGaodeList() {
        return mPathDataGaodeList;
    }

    public void setmPathDataGaodeList(List<PathDataGaode> mPathDataGaodeList) {
        this.mPathDataGaodeList = mPathDataGaodeList;
    }
}
