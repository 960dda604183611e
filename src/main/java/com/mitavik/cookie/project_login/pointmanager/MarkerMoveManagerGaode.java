/*
 * Produces the step points for moving a marker from a start to an end, on AMap LatLng coordinates.
 * It walks 0.0001 degrees at a time, diagonally while both axes are more than a step apart, then
 * along the remaining axis, and finishes with the exact end point. The walking position is set
 * only in the constructor and is kept between calls. A second getMiddleLatLng call therefore
 * begins already near the end and appends only the end point to the list it keeps.
 */
package com.mitavik.cookie.project_login.pointmanager;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/*
* Marker 跟随 move gaode
* */
public class MarkerMoveManagerGaode {
    /**
     * Step length and stop tolerance in degrees, applied to each axis separately.
     */
    private static final double DISTANCE = 0.0001D;
    private LatLng mLatLngStart;
    private LatLng mLatLngEnd;
    private LatLng mLatLngMiddle;
    private Double mDoubleLatitude;
    private Double mDoubleLongitude;
    private List<LatLng> mLatLngListResult;
    public MarkerMoveManagerGaode (LatLng latLngStart, LatLng latLngEnd) {
        this.mLatLngStart = latLngStart;
        this.mLatLngEnd = latLngEnd;
        // The walking position starts here and is advanced by getMiddleLatLng, never reset.
        mLatLngMiddle = latLngStart;
        mLatLngListResult = new ArrayList<LatLng>();
    }

    /**
     * Example: start (0,0), end (0.00015,0.00035) gives (0,0), a diagonal step to (0.0001,0.0001),
     * longitude-only steps to (0.0001,0.0003), then the end. A gap of exactly 0.0001 fails every
     * strict test and goes straight to the end point.
     */
    public List<LatLng> getMiddleLatLng() {
        while (true) {
            if (Math.abs(mLatLngMiddle.latitude - mLatLngEnd.latitude) > DISTANCE && Math.abs(mLatLngMiddle.longitude - mLatLngEnd.longitude) > DISTANCE) {   //两方不在同一直线上
                mLatLngListResult.add(mLatLngMiddle);
                if (mLatLngMiddle.latitude > mLatLngEnd.latitude) {
                    mDoubleLatitude = mLatLngMiddle.latitude - DISTANCE;
                } else {
                    mDoubleLatitude = mLatLngMiddle.latitude + DISTANCE;
                }
                if (mLatLngMiddle.longitude > mLatLngEnd.longitude) {
                    mDoubleLongitude = mLatLngMiddle.longitude - DISTANCE;
                } else {
                    mDoubleLongitude = mLatLngMiddle.longitude + DISTANCE;
                }
                mLatLngMiddle = new LatLng(mDoubleLatitude, mDoubleLongitude);
                continue;
            } else if (Math.abs(mLatLngMiddle.latitude - mLatLngEnd.latitude) > DISTANCE && Math.abs(mLatLngMiddle.longitude - mLatLngEnd.longitude) < DISTANCE) {   //两方不在同一直线上和y轴垂
                // 直的一条直线上
                mLatLngListResult.add(mLatLngMiddle);
                if (mLatLngMiddle.latitude > mLatLngEnd.latitude) {
                    mDoubleLatitude = mLatLngMiddle.latitude - DISTANCE;
                } else {
                    mDoubleLatitude = mLatLngMiddle.latitude + DISTANCE;
                }
                mLatLngMiddle = new LatLng(mDoubleLatitude, mLatLngMiddle.longitude);
                continue;
            } else if (Math.abs(mLatLngMiddle.latitude - mLatLngEnd.latitude) < DISTANCE && Math.abs(mLatLngMiddle.longitude - mLatLngEnd.longitude) > DISTANCE) {   //两方不在同一直线上和x轴垂
                // 直的一条直线上
                mLatLngListResult.add(mLatLngMiddle);
                if (mLatLngMiddle.longitude > mLatLngEnd.longitude) {
                    mDoubleLongitude = mLatLngMiddle.longitude - DISTANCE;
                } else {
                    mDoubleLongitude = mLatLngMiddle.longitude + DISTANCE;
                }
                mLatLngMiddle = new LatLng(mLatLngMiddle.latitude, mDoubleLongitude);
                continue;
            } else {
                // Both gaps are now at most one step; adding the true end keeps the marker from
                // stopping short of it.
                mLatLngListResult.add(mLatLngEnd);
                break;
            }
        }
        // The same list object grows with each call.
        return mLatLngListResult;
    }

}
