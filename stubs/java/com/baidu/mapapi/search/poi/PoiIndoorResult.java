// Stand-in for the Baidu map SDK: a search result the app only receives (never sent here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
