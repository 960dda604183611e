/*
 * Builds a list of LatLng points leading from a start to an end in fixed 0.0001-degree steps, for
 * moving a marker along them. Start and end come from the two-argument constructor or the setters
 * and must both be set before getMiddleLatLng runs. Each step moves diagonally while both axes are
 * more than a step away, then along the remaining axis, and finally appends the exact end. The
 * result list is a field that is never cleared, so a second call appends a new path after the
 * first.
 */
package com.mitavik.cookie.project_login.pointmanager;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/*
* Marker 跟随 move
* */
public class MarkerMoveManager {
    /**
     * Both the step size and the stop tolerance, in degrees of latitude or longitude.
     */
    private static final double DISTANCE = 0.0001D;
    private LatLng mLatLngStart;
    private LatLng mLatLngEnd;
    private LatLng mLatLngMiddle;
    private Double mDoubleLatitude;
    private Double mDoubleLongitude;
    private List<LatLng> mLatLngListResult;
    public MarkerMoveManager (LatLng latLngStart, LatLng latLngEnd) {
        this.mLatLngStart = latLngStart;
        this.mLatLngEnd = latLngEnd;
        mLatLngListResult = new ArrayList<LatLng>();
    }

    public MarkerMoveManager () {
        mLatLngListResult = new ArrayList<LatLng>();
    }

    public void setStartLatLng(LatLng latLngStart) {
        this.mLatLngStart = latLngStart;
    }

    public void setEndLatLng(LatLng latLngEnd) {
        this.mLatLngEnd = latLngEnd;
    }

    /**
     * Example: from (0,0) to (0.00035,0.00015), the first step is diagonal to (0.0001,0.0001).
     * Then, with the longitude gap at 0.00005, steps run along latitude only to (0.0003,0.0001).
     * The end is appended last, giving five points.
     */
    public List<LatLng> getMiddleLatLng() {
        // Restarts from the start on every call; a null start or end causes a NullPointerException
        // on the first field access.
        mLatLngMiddle = mLatLngStart;
        while (true){
            // Because the tests are strict, a gap of exactly 0.0001 on either axis matches none of
            // the first three branches and drops to the final branch.
            if (Math.abs(mLatLngMiddle.latitude -mLatLngEnd.latitude) > DISTANCE && Math.abs(mLatLngMiddle.longitude -mLatLngEnd.longitude) > DISTANCE){   //两方不在同一直线上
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
            } else if (Math.abs(mLatLngMiddle.latitude -mLatLngEnd.latitude) > DISTANCE && Math.abs(mLatLngMiddle.longitude -mLatLngEnd.longitude) < DISTANCE){   //两方不在同一直线上和y轴垂直的一条直线上
                mLatLngListResult.add(mLatLngMiddle);
                if (mLatLngMiddle.latitude > mLatLngEnd.latitude) {
                    mDoubleLatitude = mLatLngMiddle.latitude - DISTANCE;
                } else {
                    mDoubleLatitude = mLatLngMiddle.latitude + DISTANCE;
                }
                mLatLngMiddle = new LatLng(mDoubleLatitude, mLatLngMiddle.longitude);
                continue;
            } else if (Math.abs(mLatLngMiddle.latitude -mLatLngEnd.latitude) < DISTANCE && Math.abs(mLatLngMiddle.longitude -mLatLngEnd.longitude) > DISTANCE){   //两方不在同一直线上和x轴垂直的一条直线上
                mLatLngListResult.add(mLatLngMiddle);
                if (mLatLngMiddle.longitude > mLatLngEnd.longitude) {
                    mDoubleLongitude = mLatLngMiddle.longitude - DISTANCE;
                } else {
                    mDoubleLongitude = mLatLngMiddle.longitude + DISTANCE;
                }
                mLatLngMiddle = new LatLng(mLatLngMiddle.latitude, mDoubleLongitude);
                continue;
            } else {
                // Reached once both gaps are no longer above the step. Appending the real end
                // makes the path finish exactly on it, not up to 0.0001 short.
                mLatLngListResult.add(mLatLngEnd);   //起终点 减去 ±0.0001 之内的数据, 即如果起终点存在一个浮点数的差距则补全
                break;
            }
         }
        // Returns the accumulating field, not a fresh list.
        return mLatLngListResult;
    }

}
