/*
 * Groups map points for display according to a zoom level and returns one marker per group
 * carrying its member count. getClusterList stores the two corners of the visible area and picks a
 * scheme. Levels 3 to 7 merge points by province id without regard to the area. Levels 8 and 9
 * merge points inside the area by city id and place each group at a coordinate from a city table.
 * Levels 10 to 20 group points inside the area greedily by nearness, with a threshold in degrees
 * for each level. Each scheme clears and refills the shared output list and rewrites count and
 * state on the caller's own point objects.
 */
package com.mitavik.cookie.project_login.pointmanager;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CookieClusterManager {
    /**
     * The (double) 5 / (double) 5 factor equals 1.0, so each range is just its decimal literal.
     * The ranges are compared against latitude and longitude differences, so they are in degrees.
     */
    private static double COORDINATE_RANGE_10 = (double) 5 / (double) 5 * 0.000064;
    private static double COORDINATE_RANGE_20 = (double) 5 / (double) 5 * 0.000127;
    private static double COORDINATE_RANGE_5 = (double) 5 / (double) 5 * 0.000032;
    private static double COORDINATE_RANGE_25 = (double) 5 / (double) 5 * 0.000160;
    private static double COORDINATE_RANGE_50 = (double) 5 / (double) 5 * 0.000320;
    private static double COORDINATE_RANGE_100 = (double) 5 / (double) 5 * 0.000630;
    private static double COORDINATE_RANGE_200 = (double) 5 / (double) 5 * 0.001270;
    private static double COORDINATE_RANGE_500 = (double) 5 / (double) 5 * 0.003180;
    private static double COORDINATE_RANGE_1000 = (double) 5 / (double) 5 * 0.006350;
    private static double COORDINATE_RANGE_2000 = (double) 5 / (double) 5 * 0.012700;
    private static double COORDINATE_RANGE_5000 = (double) 5 / (double) 5 * 0.031760;
    private static double COORDINATE_RANGE_10000 = (double) 5 / (double) 5 * 0.063520;
    private static double COORDINATE_RANGE_20000 = (double) 5 / (double) 5 * 0.127040;
    private static double COORDINATE_RANGE_25000 = (double) 5 / (double) 5 * 0.158800;
    private static double COORDINATE_RANGE_50000 = (double) 5 / (double) 5 * 0.320000;
    private static double COORDINATE_RANGE_100000 = (double) 5 / (double) 5 * 0.630000;
    private static double COORDINATE_RANGE_200000 = (double) 5 / (double) 5 * 1.270000;
    private static double COORDINATE_RANGE_500000 = (double) 5 / (double) 5 * 3.176000;
    private static double COORDINATE_RANGE_1000000 = (double) 5 / (double) 5 * 6.350000;
    private static double COORDINATE_RANGE_2000000 = (double) 5 / (double) 5 * 12.704000;

    private static int DIC_DISTANCE_25 = 0;
    private static int DIC_DISTANCE_50 = 1;
    private static int DIC_DISTANCE_100 = 2;
    private static int DIC_DISTANCE_200 = 3;
    private static int DIC_DISTANCE_500 = 4;
    private static int DIC_DISTANCE_1000 = 5;
    private static int DIC_DISTANCE_2000 = 6;
    private static int DIC_DISTANCE_5000 = 7;
    private static int DIC_DISTANCE_10000 = 8;
    private static int DIC_DISTANCE_20000 = 9;
    private static int DIC_DISTANCE_25000 = 10;

    /**
     * In is the caller's list itself, not a copy. Middle holds the intermediate points of the
     * current scheme, and Out holds the result of the last call.
     */
    private List<LatlngPointBaidu> mLatlngPointBaiduListIn;
    private List<LatlngPointBaidu> mLatlngPointBaiduListOut;
    private List<LatlngPointBaidu> mLatlngPointBaiduMiddle;
    /**
     * latLngOne is compared as the corner with the larger latitude and the smaller longitude, and
     * latLngTwo as the opposite corner. A box given the other way round matches no point.
     */
    private LatLng latLngOne;
    private LatLng latLngTwo;

    /**
     * Because only the reference is kept, points later added to or removed from the passed list
     * are seen by the next getClusterList call.
     */
    public CookieClusterManager(List<LatlngPointBaidu> latlngPointBaiduList) {
        mLatlngPointBaiduListIn = latlngPointBaiduList;
        mLatlngPointBaiduListOut = new ArrayList<>();
        mLatlngPointBaiduMiddle = new ArrayList<>();
    }

    /**
     * Greedy grouping: each point not yet absorbed becomes a cluster head and absorbs every other
     * unabsorbed point whose latitude and longitude both differ from it by less than mymath, so
     * the groups depend on list order.
     */
    private void calculateCluster(double mymath) {
        mLatlngPointBaiduListOut.clear();
        mLatlngPointBaiduMiddle.clear();
        for (LatlngPointBaidu LPB : mLatlngPointBaiduListIn) {
            LatLng latLng = LPB.getLatLng();
            // All four comparisons are strict, so a point lying exactly on an edge of the box is
            // left out.
            if (latLng.latitude < latLngOne.latitude && latLng.longitude > latLngOne.longitude && latLng.latitude > latLngTwo.latitude && latLng.longitude < latLngTwo.longitude) {
                mLatlngPointBaiduMiddle.add(LPB);
            }
        }
        for (LatlngPointBaidu LPB : mLatlngPointBaiduMiddle) {
            // A point already absorbed by an earlier head neither becomes a head nor is counted by
            // another one.
            if (LPB.getState()) {
                continue;
            }
            int gg = 1;
            for (LatlngPointBaidu LPC : mLatlngPointBaiduMiddle) {
                if (LPB == LPC) {
                    continue;
                }
                if (LPC.getState()) {
                    continue;
                }
                LatLng latLngB = LPB.getLatLng();
                LatLng latLngC = LPC.getLatLng();
                // Example at level 17 with mymath 0.00063: a head at (30.0, 120.0) and a point at
                // (30.0005, 120.0003) differ by 0.0005 and 0.0003, both below the threshold, so
                // the point is absorbed and the head's count becomes 2.
                if (Math.abs(latLngB.latitude - latLngC.latitude) < mymath && Math.abs(latLngB.longitude - latLngC.longitude) < mymath) {
                    LPC.setState(true);
                    gg++;
                }
            }
            // gg starts at 1 for the head itself, so a lone point keeps count 1 and is still
            // emitted.
            LPB.setCount(gg);
            mLatlngPointBaiduListOut.add(LPB);
        }
        // Clearing state on every input point, not only those in the box, lets the next call start
        // with no point marked as absorbed.
        for (LatlngPointBaidu LPB : mLatlngPointBaiduListIn) {
            LPB.setState(false);
        }
    }

    /**
     * Groups points inside the box by city id. The first point seen for each id stands for its
     * city in Middle, and its count is raised by one for each later point with that id.
     */
    private void calculateCityCluster() {
        mLatlngPointBaiduMiddle.clear();
        mLatlngPointBaiduListOut.clear();


        // Counts are reset first because earlier calls left cluster sizes on these same objects,
        // and the representative's count is increased in place below.
        for (LatlngPointBaidu LPB : mLatlngPointBaiduListIn) {
            LPB.setCount(1);
        }

        for (LatlngPointBaidu LPB : mLatlngPointBaiduListIn) {
            LatLng latLng = LPB.getLatLng();
            // getCityid must not be null, since equals is called on it. Points with an empty city
            // id are skipped.
            if (latLng.latitude < latLngOne.latitude && latLng.longitude > latLngOne.longitude && latLng.latitude > latLngTwo.latitude && latLng.longitude < latLngTwo.longitude && !LPB.getCityid().equals("")) {
                boolean ds = false;
                for (int i = 0; i < mLatlngPointBaiduMiddle.size(); i++) {
                    if (mLatlngPointBaiduMiddle.get(i).getCityid().equals(LPB.getCityid())) {
                        mLatlngPointBaiduMiddle.get(i).setCount(mLatlngPointBaiduMiddle.get(i).getCount() + 1);
                        ds = true;
                        break;
                    }
                }
                if (!ds) {
                    mLatlngPointBaiduMiddle.add(LPB);
                }
            }
        }

        // Output follows the order of the city table, and a representative whose city id is not in
        // the table is dropped. Example: three points with one city id give a representative with
        // count 3, which is replaced by a new point at that city's table coordinates carrying
        // count 3.
        CookieClusterManagerCity ccmc = new CookieClusterManagerCity();
        List<CookieClusterManagerCity.CityData> mCityDataList = ccmc.getCityDataList();
        for (CookieClusterManagerCity.CityData cd : mCityDataList) {
            for (LatlngPointBaidu LPB : mLatlngPointBaiduMiddle) {
                if (cd.getCityId().equals(LPB.getCityid()) && LPB.getCount() > 1) {
                    LatLng latLng = new LatLng(Double.valueOf(cd.getLat()), Double.valueOf(cd.getLng()));
                    LatlngPointBaidu CentralPointBaidu = new LatlngPointBaidu(latLng);
                    CentralPointBaidu.setCount(LPB.getCount());
                    mLatlngPointBaiduListOut.add(CentralPointBaidu);
                } else {
                    // A city with a single point keeps the original point at its own position.
                    if (cd.getCityId().equals(LPB.getCityid())) {
                        mLatlngPointBaiduListOut.add(LPB);
                    }
                }
            }
        }

    }

    /**
     * Works like the city scheme but is keyed by province id and applied to every input point,
     * whatever the visible area.
     */
    private void calculateProvinceCluster() {
        mLatlngPointBaiduMiddle.clear();
        mLatlngPointBaiduListOut.clear();


        for (LatlngPointBaidu LPB : mLatlngPointBaiduListIn) {
            LPB.setCount(1);
        }
        for (LatlngPointBaidu LPB : mLatlngPointBaiduListIn) {
            LatLng latLng = LPB.getLatLng();


            // getProvinceid must not be null. Points with an empty province id never appear in the
            // result.
            if ( !LPB.getProvinceid().equals("")) {
                //判断是否已经存在省
                boolean ds = false;
                for (int i = 0; i < mLatlngPointBaiduMiddle.size(); i++) {
                    if (mLatlngPointBaiduMiddle.get(i).getProvinceid().equals(LPB.getProvinceid())) {
                        mLatlngPointBaiduMiddle.get(i).setCount(mLatlngPointBaiduMiddle.get(i).getCount() + 1);
                        ds = true;
                        break;
                    }
                }
                if (!ds) {
                    mLatlngPointBaiduMiddle.add(LPB);
                }
            }
        }

        // Provinces missing from the table are dropped. Groups of more than one point are moved to
        // the table's coordinates for that province.
        CookieClusterManagerProvince cmp = new CookieClusterManagerProvince();
        List<CookieClusterManagerProvince.ProvinceData> mProvinceDataList = cmp.getProvinceDataList();
        for (CookieClusterManagerProvince.ProvinceData pd : mProvinceDataList) {
            for (LatlngPointBaidu LPB : mLatlngPointBaiduMiddle) {
                if (pd.getProvinceId().equals(LPB.getProvinceid()) && LPB.getCount() > 1) {
                    LatLng latLng = new LatLng(Double.valueOf(pd.getLat()), Double.valueOf(pd.getLng()));
                    LatlngPointBaidu CentralPointBaidu = new LatlngPointBaidu(latLng);
                    CentralPointBaidu.setCount(LPB.getCount());
                    mLatlngPointBaiduListOut.add(CentralPointBaidu);
                } else {
                    if (pd.getProvinceId().equals(LPB.getProvinceid())) {
                        mLatlngPointBaiduListOut.add(LPB);
                    }
                }
            }
        }
    }

    /**
     * deftlarge is the zoom level. The returned list is the shared Out field, so the next call
     * clears and refills it, and callers should copy it if they keep it.
     */
    public List<LatlngPointBaidu> getClusterList(int deftlarge, LatLng latlngone, LatLng latlngtwo) {
        latLngOne = latlngone;
        latLngTwo = latlngtwo;
        switch (deftlarge) {
            case 3:
                calculateProvinceCluster();
                break;
            case 4:
                calculateProvinceCluster();
                break;
            case 5:
                calculateProvinceCluster();
                break;
            case 6:
                calculateProvinceCluster();
                break;
            case 7:
                calculateProvinceCluster();
                break;
            case 8:
                calculateCityCluster();
                break;
            case 9:
                // Level 9 widens the box by 0.1588 degrees on each side before city grouping. For
                // example, a top-left corner at (40.0, 116.0) becomes (40.1588, 115.8412), so
                // points just outside the view still count toward their city.
                latLngOne = new LatLng(latlngone.latitude+ COORDINATE_RANGE_25000 , latlngone.longitude- COORDINATE_RANGE_25000);
                latLngTwo = new LatLng(latlngtwo.latitude- COORDINATE_RANGE_25000 , latlngtwo.longitude+ COORDINATE_RANGE_25000);
                calculateCityCluster();
                break;
            case 10:
                // From level 10 to level 20 the threshold shrinks as the level grows, from 0.12704
                // degrees down to 0.000032, so closer zoom splits points into smaller groups.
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
            // Any other level leaves Out untouched, so the previous result is returned again, or
            // an empty list if no scheme has run yet.
            default:
                Log.e("Tag","CookieClusterManager.default");
                break;
        }
        return mLatlngPointBaiduListOut;
    }
}
