// Stand-in for the Baidu map SDK: one place found by a search, a plain value.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public LatLng location;
}
