// Stand-in for the Baidu map SDK: Baidu's online place search can't be reached here, so a search
// is accepted and reports nothing.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * This empty body never calls the listener set above, unlike the Baidu SDK, which runs the
     * search online and hands the result to that listener.
     */
    public void searchNearby(PoiNearbySearchOption option) {
    }

    public void destroy() {
        mListener = null;
    }
}
