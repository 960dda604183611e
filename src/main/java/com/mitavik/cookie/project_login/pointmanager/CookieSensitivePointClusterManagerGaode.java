/*
 * Clusters map points by zoom level with the same greedy pass as the Baidu manager, but on AMap
 * LatLng coordinates. getClusterList maps the zoom to a square half-width in degrees.
 * calculateCluster copies the input, and each unabsorbed point in list order absorbs every other
 * unabsorbed point whose latitude and longitude both lie within that width. Heads get their group
 * size in count and go into the output list. Absorbed flags are stored on the point objects and
 * are cleared after the pass. The returned list is a reused field that each later call clears and
 * refills.
 */
package com.mitavik.cookie.project_login.pointmanager;

import android.util.Log;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

//聚类管理
public class CookieSensitivePointClusterManagerGaode {
    //屏幕中范围坐标(y,x),z==3~20
    private static final double COORDINATE_RANGE_2000000 = 12.704;
    /**
     * Degree thresholds compared against each axis difference separately; getClusterList uses
     * smaller ones as the zoom rises.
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
     * The caller's list, kept by reference; clustering sets state and count on its elements.
     */
    private List<LatlngSensitivePointGaode> mLatlngSensitivePointGaodeListIn;  //坐标点数据集合
    /**
     * Cluster heads only; this same list object is what getClusterList hands back.
     */
    private List<LatlngSensitivePointGaode> mLatlngSensitivePointGaodeListOut;  //展示在地图上坐标数据集合
    /**
     * Scratch list refilled from the input on each pass and iterated by both loops.
     */
    private List<LatlngSensitivePointGaode> mLatlngSensitivePointGaodeMiddle;  //聚类坐标点数据集合

    /**
     * No clustering happens until getClusterList receives a zoom from 3 to 20.
     */
    public CookieSensitivePointClusterManagerGaode(List<LatlngSensitivePointGaode> latlngSensitivePointGaodeList){
        mLatlngSensitivePointGaodeListIn = latlngSensitivePointGaodeList;
        mLatlngSensitivePointGaodeListOut = new ArrayList<LatlngSensitivePointGaode>();
        mLatlngSensitivePointGaodeMiddle = new ArrayList<LatlngSensitivePointGaode>();
    }

    //范围内的点合并到第一个未被合并的点上，计数后放入展示集合
    private void calculateCluster(double clusterLevel) {
        // Emptied first so nothing from an earlier zoom remains.
        mLatlngSensitivePointGaodeListOut.clear();
        mLatlngSensitivePointGaodeMiddle.clear();
        for(LatlngSensitivePointGaode latlngSensitivePointGaode:mLatlngSensitivePointGaodeListIn){
            mLatlngSensitivePointGaodeMiddle.add(latlngSensitivePointGaode);
        }
        // List order fixes the heads. At range 0.0127, points P(0,0), Q(0,0.01) and R(0,0.02) give
        // P with Q (count 2) and R alone (0.02 is not below 0.0127). If Q came first, it would
        // take in both, for count 3.
        for(LatlngSensitivePointGaode latlngSensitivePointGaode1:mLatlngSensitivePointGaodeMiddle){
            // A true state marks a point already absorbed this pass; it neither heads a cluster
            // nor is counted twice.
            if (!latlngSensitivePointGaode1.isState()){
                // The head counts as one, so an isolated point reports 1.
                int num = 1;
                for (LatlngSensitivePointGaode latlngSensitivePointGaode2:mLatlngSensitivePointGaodeMiddle){
                    // Skips the head itself and any point an earlier head already took.
                    if (latlngSensitivePointGaode1 != latlngSensitivePointGaode2 && !latlngSensitivePointGaode2.isState()) {
                        LatLng latLng1 = latlngSensitivePointGaode1.getLatLng();
                        LatLng latLng2 = latlngSensitivePointGaode2.getLatLng();
                        // Measured from the head only and strictly below the range; a point
                        // exactly at the range stays out.
                        if (Math.abs(latLng1.latitude - latLng2.latitude) < clusterLevel && Math.abs(latLng1.longitude - latLng2.longitude) < clusterLevel) {
                            latlngSensitivePointGaode2.setState(true);
                            num++;
                        }
                    }
                }
                // Set on the shared point object, which is also the object placed in the output.
                latlngSensitivePointGaode1.setCount(num);
                mLatlngSensitivePointGaodeListOut.add(latlngSensitivePointGaode1);
            }
        }
        // Absorbed points keep state true until here; without clearing, the next call would drop
        // them from its output altogether.
        for(LatlngSensitivePointGaode latlngSensitivePointGaode:mLatlngSensitivePointGaodeListIn){
            latlngSensitivePointGaode.setState(false);
        }
    }

    //按地图缩放级别选取聚类范围
    public List<LatlngSensitivePointGaode> getClusterList(int zoomLevel) {
        // Zoom 3 and 4 use the same range. Other zooms outside 3 to 20 just log and return the
        // output as the last call left it.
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
        return mLatlngSensitivePointGaodeListOut;
    }

}
