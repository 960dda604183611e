// Stand-in for the Baidu location SDK: a place near a position (the stand-in reports none).
package com.baidu.location;

public class Poi {
    /**
     * These are never set, so the getters give null or 0.
     */
    private String mId;
    private String mName;
    private double mRank;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public double getRank() {
        return mRank;
    }
}
