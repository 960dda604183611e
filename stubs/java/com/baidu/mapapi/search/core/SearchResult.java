// Stand-in for the Baidu map SDK: the outcome of an online search, a plain value.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        /**
         * Only NO_ERROR exists here; the Baidu SDK lists many error codes.
         */
        NO_ERROR
    }
}
