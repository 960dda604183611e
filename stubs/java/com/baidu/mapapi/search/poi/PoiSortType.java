// Stand-in for the Baidu map SDK: the order of search results.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
