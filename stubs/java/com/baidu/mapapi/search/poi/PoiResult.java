// Stand-in for the Baidu map SDK: places found by a search, a plain value.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> mAllPoi = new ArrayList<>();

    public int getTotalPoiNum() {
        return mAllPoi.size();
    }

    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
