/*
 * Groups map points for display at a given zoom level and works on Baidu LatLng coordinates.
 * getClusterList picks a square half-width in degrees for the zoom, and calculateCluster copies
 * the input into a working list. It then walks that list in order: each point not yet absorbed
 * becomes a cluster head, takes in every other unabsorbed point inside its square, gets its count
 * set, and is added to the output list. Absorbed flags live on the point objects and are reset
 * after each pass, so every call starts fresh. The output list is one reused field, so a list
 * returned earlier is cleared and refilled by the next call.
 */
package com.mitavik.cookie.project_login.pointmanager;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

//聚类管理
public class CookieSensitivePointClusterManager {
    //屏幕中范围坐标(y,x),z==3~20
    private static final double COORDINATE_RANGE_2000000 = 12.704;
    /**
     * Half-widths in degrees, tested separately against the latitude difference and the longitude
     * difference; getClusterList picks one per zoom, larger for lower zoom.
     */
    private static final double COORDINATE_RANGE_1000000 = 6.35;
    private static final double COORDINATE_RANGE_500000 = 3.176;
    private static final double COORDINATE_RANGE_200000 = 1.27;
    private static final double COORDINATE_RANGE_100000 = 0.63;
    private static final double COORDINATE_RANGE_50000 = 0.32;
    private static final double COORDINATE_RANGE_20000 = 0.12704;
    private static final double COORDINATE_RANGE_10000 = 0.06352;
    private static final double COORDINATE_RANGE_5000 = 0.03176;
    private static final double COORDINATE_RANGE_2000 = 0.0127;
    private static final double COORDINATE_RANGE_1000 = 0.00635;
    private static final double COORDINATE_RANGE_500 = 0.00318;
    private static final double COORDINATE_RANGE_200 = 0.00127;
    private static final double COORDINATE_RANGE_100 = 0.00063;
    private static final double COORDINATE_RANGE_50 = 0.00032;
    private static final double COORDINATE_RANGE_25 = 0.00016;
    private static final double COORDINATE_RANGE_20 = 0.000127;
    private static final double COORDINATE_RANGE_10 = 0.000064;
    private static final double COORDINATE_RANGE_5 = 0.000032;

    private static final int DIC_DISTANCE_25000 = 10;
    private static final int DIC_DISTANCE_20000 = 9;
    private static final int DIC_DISTANCE_10000 = 8;
    private static final int DIC_DISTANCE_5000 = 7;
    private static final int DIC_DISTANCE_2000 = 6;
    private static final int DIC_DISTANCE_1000 = 5;
    private static final int DIC_DISTANCE_500 = 4;
    private static final int DIC_DISTANCE_200 = 3;
    private static final int DIC_DISTANCE_100 = 2;
    private static final int DIC_DISTANCE_50 = 1;
    private static final int DIC_DISTANCE_25 = 0;

    /**
     * Held by reference from the caller, so later changes to that list show up in the next
     * clustering; its elements get their state and count changed here.
     */
    private List<LatlngSensitivePointBaidu> mLatlngSensitivePointBaiduListIn;  //坐标点数据集合
    /**
     * Returned directly by getClusterList; holds only cluster heads, each carrying its group size
     * in count.
     */
    private List<LatlngSensitivePointBaidu> mLatlngSensitivePointBaiduListOut;  //展示在地图上坐标数据集合
    /**
     * Working copy that the nested loops walk over; it is rebuilt from the input on every pass.
     */
    private List<LatlngSensitivePointBaidu> mLatlngSensitivePointBaiduMiddle;  //聚类坐标点数据集合

    /**
     * Nothing is computed here; the output stays empty until getClusterList is called with a zoom
     * from 3 to 20.
     */
    public CookieSensitivePointClusterManager(List<LatlngSensitivePointBaidu> latlngSensitivePointBaiduList){
        mLatlngSensitivePointBaiduListIn = latlngSensitivePointBaiduList;
        mLatlngSensitivePointBaiduListOut = new ArrayList<LatlngSensitivePointBaidu>();
        mLatlngSensitivePointBaiduMiddle = new ArrayList<LatlngSensitivePointBaidu>();
    }

    //范围内的点合并到第一个未被合并的点上，计数后放入展示集合
    private void calculateCluster(double clusterLevel) {
        // Clearing both lists keeps results and copies from an earlier zoom from piling up.
        mLatlngSensitivePointBaiduListOut.clear();
        mLatlngSensitivePointBaiduMiddle.clear();
        for(LatlngSensitivePointBaidu latlngSensitivePointBaidu:mLatlngSensitivePointBaiduListIn){
            mLatlngSensitivePointBaiduMiddle.add(latlngSensitivePointBaidu);
        }
        // Input order decides which point becomes a head. At range 0.00635 with A(0,0), B(0.005,0)
        // and C(0.011,0), A takes B in but not C (0.011 is not below 0.00635), so C heads its own
        // cluster: output A(count 2), C(count 1). With B first, B takes in both others.
        for(LatlngSensitivePointBaidu latlngSensitivePointBaidu1:mLatlngSensitivePointBaiduMiddle){
            // state true means an earlier head in this pass already absorbed the point, so it must
            // not head a cluster or be counted again.
            if (!latlngSensitivePointBaidu1.isState()){
                // Starts at 1 so the head counts itself; a lone point ends with count 1.
                int num = 1;
                for (LatlngSensitivePointBaidu latlngSensitivePointBaidu2:mLatlngSensitivePointBaiduMiddle){
                    // The identity check keeps the head from absorbing itself. Already absorbed
                    // points are skipped so no point is counted in two clusters.
                    if (latlngSensitivePointBaidu1 != latlngSensitivePointBaidu2 && !latlngSensitivePointBaidu2.isState()) {
                        LatLng latLng1 = latlngSensitivePointBaidu1.getLatLng();
                        LatLng latLng2 = latlngSensitivePointBaidu2.getLatLng();
                        // Distance is measured from the head, not chained through absorbed points,
                        // and the comparison is strict: a difference exactly equal to the range is
                        // not absorbed.
                        if (Math.abs(latLng1.latitude - latLng2.latitude) < clusterLevel && Math.abs(latLng1.longitude - latLng2.longitude) < clusterLevel) {
                            latlngSensitivePointBaidu2.setState(true);
                            num++;
                        }
                    }
                }
                // The count is written onto the caller's own point object, which is also the
                // object placed in the output.
                latlngSensitivePointBaidu1.setCount(num);
                mLatlngSensitivePointBaiduListOut.add(latlngSensitivePointBaidu1);
            }
        }
        // Heads never get state true, but absorbed points do; without this reset they would be
        // skipped as heads and left out of every later call's output.
        for(LatlngSensitivePointBaidu latlngSensitivePointBaidu:mLatlngSensitivePointBaiduListIn){
            latlngSensitivePointBaidu.setState(false);
        }
    }

    //按地图缩放级别选取聚类范围
    public List<LatlngSensitivePointBaidu> getClusterList(int zoomLevel) {
        // Zoom 3 and 4 share the widest range. Any zoom outside 3 to 20 only logs, leaving the
        // output list as the previous call left it, or empty if nothing ran yet.
        switch (zoomLevel){
            case 3:
                calculateCluster(COORDINATE_RANGE_2000000);
                break;
            case 4:
                calculateCluster(COORDINATE_RANGE_2000000);
                break;
            case 5:
                calculateCluster(COORDINATE_RANGE_1000000);
                break;
            case 6:
                calculateCluster(COORDINATE_RANGE_500000);
                break;
            case 7:
                calculateCluster(COORDINATE_RANGE_200000);
                break;
            case 8:
                calculateCluster(COORDINATE_RANGE_100000);
                break;
            case 9:
                calculateCluster(COORDINATE_RANGE_50000);
                break;
            case 10:
                calculateCluster(COORDINATE_RANGE_20000);
                break;
            case 11:
                calculateCluster(COORDINATE_RANGE_10000);
                break;
            case 12:
                calculateCluster(COORDINATE_RANGE_5000);
                break;
            case 13:
                calculateCluster(COORDINATE_RANGE_2000);
                break;
            case 14:
                calculateCluster(COORDINATE_RANGE_1000);
                break;
            case 15:
                calculateCluster(COORDINATE_RANGE_500);
                break;
            case 16:
                calculateCluster(COORDINATE_RANGE_200);
                break;
            case 17:
                calculateCluster(COORDINATE_RANGE_100);
                break;
            case 18:
                calculateCluster(COORDINATE_RANGE_50);
                break;
            case 19:
                calculateCluster(COORDINATE_RANGE_20);
                break;
            case 20:
                calculateCluster(COORDINATE_RANGE_5);
                break;
            default:
                Log.e("Tag", "CookieClusterManager.default");
        }
        // Returns the field itself, not a copy, so callers see it change on the next call.
        return mLatlngSensitivePointBaiduListOut;
    }

}
