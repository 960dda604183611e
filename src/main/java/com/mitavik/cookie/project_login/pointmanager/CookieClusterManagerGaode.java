/*
 * Groups map points into cluster markers for a given zoom level and visible rectangle.
 * getClusterList stores the two corner coordinates in fields, then picks one of three strategies:
 * province grouping for levels 3 to 7, city grouping for 8 and 9, and coordinate-difference
 * grouping for 10 to 20. Each strategy first sets the count of every input point to 1, then clears
 * and refills one shared output list. That list is what getClusterList returns, so a returned list
 * is overwritten by the next call. The province and city modes place merged markers at centre
 * coordinates taken from the CookieClusterManagerProvince and CookieClusterManagerCity tables.
 */
package com.mitavik.cookie.project_login.pointmanager;

import android.util.Log;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现地图点图标聚合
 */

public class CookieClusterManagerGaode {
    /**
     * Degree thresholds passed to calculateCluster. Two points merge only when both their latitude
     * difference and their longitude difference are below the chosen value, so a larger value
     * gives wider clusters.
     */
    private static double COORDINATE_RANGE_25000 = 0.15880;
    private static double COORDINATE_RANGE_10000 = 0.06352;
    private static double COORDINATE_RANGE_5000  = 0.03176;
    private static double COORDINATE_RANGE_2000  = 0.01270;
    private static double COORDINATE_RANGE_1000  = 0.00635;
    private static double COORDINATE_RANGE_500   = 0.00318;
    private static double COORDINATE_RANGE_200   = 0.00127;
    private static double COORDINATE_RANGE_100   = 0.00063;
    private static double COORDINATE_RANGE_50    = 0.00032;
    private static double COORDINATE_RANGE_25    = 0.00016;

    private static double COORDINATE_RANGE_20000 = 0.12704;
    private static double COORDINATE_RANGE_100000 = 0.63;
    private static double COORDINATE_RANGE_50000 = 0.32;
    private static double COORDINATE_RANGE_2000000 = 12.704;
    private static double COORDINATE_RANGE_500000 = 3.176;
    private static double COORDINATE_RANGE_200000 = 1.27;
    private static double COORDINATE_RANGE_20 = 0.000127;
    private static double COORDINATE_RANGE_5 = 0.000032;
    private static double COORDINATE_RANGE_10 = 0.000064;
    private static double COORDINATE_RANGE_1000000 = 6.35;

    private static int DIC_DISTANCE_25000 = 10;
    private static int DIC_DISTANCE_20000 = 9;
    private static int DIC_DISTANCE_10000 = 8;
    private static int DIC_DISTANCE_5000  = 7;
    private static int DIC_DISTANCE_2000  = 6;
    private static int DIC_DISTANCE_1000  = 5;
    private static int DIC_DISTANCE_500   = 4;
    private static int DIC_DISTANCE_200   = 3;
    private static int DIC_DISTANCE_100   = 2;
    private static int DIC_DISTANCE_50    = 1;
    private static int DIC_DISTANCE_25    = 0;

    //为实现点聚合效果需要的变量
    private List<LatlngPointGaode> mLatlngPointGaodeListIn;
    /**
     * Result list that getClusterList returns directly rather than as a copy. Every calculation
     * clears it first, so callers must finish with one result before asking for the next.
     */
    private List<LatlngPointGaode> mLatlngPointGaodeListOut;
    /**
     * Scratch list of candidates. For distance grouping it holds the points inside the view; for
     * city and province grouping it holds one representative point per id.
     */
    private List<LatlngPointGaode> mLatlngPointGaodeListMiddle;
    /**
     * View corners set by getClusterList. The filters keep only points strictly south and east of
     * latLngOne and strictly north and west of latLngTwo, so latLngOne acts as the north-west
     * corner and latLngTwo as the south-east one. Points lying exactly on an edge are dropped.
     */
    private LatLng latLngOne = null;
    private LatLng latLngTwo = null;

    public CookieClusterManagerGaode(List<LatlngPointGaode> latlngPointBaiduList) {
        // The caller's list is held by reference, and the clustering writes count and state on
        // those same point objects.
        mLatlngPointGaodeListIn = latlngPointBaiduList;

        mLatlngPointGaodeListOut = new ArrayList<>();
        mLatlngPointGaodeListMiddle = new ArrayList<>();
    }

    /**
     * Greedy grouping. Each visible point that has not been absorbed becomes a centre, absorbs
     * every other unabsorbed point within dis on both axes, and is emitted with the number of
     * points it took. Example with dis 0.06352 and points A(30.00,120.00), B(30.03,120.05),
     * C(30.10,120.00): A absorbs B, since the differences 0.03 and 0.05 are both below dis, and A
     * is output with count 2. C is 0.10 away in latitude, so it is output alone with count 1.
     */
    private void calculateCluster(double dis) {//按经纬度差值聚合
        LatLng startPointLatLng;
        LatLng endPointLatLng;
        mLatlngPointGaodeListMiddle.clear();
        mLatlngPointGaodeListOut.clear();

        //清除原始数据集中聚合统计标志
        for(LatlngPointGaode lpg1 : mLatlngPointGaodeListIn){
            // Counts are rewritten on every call, so a value left from a previous grouping never
            // carries into this one.
            lpg1.setCount(1);
        }

        //取出当前屏幕地图中的点的位置列表
        for(LatlngPointGaode lpg2 : mLatlngPointGaodeListIn){
            LatLng p =  lpg2.getLatLng();
            // Both corners must be non-null here; a null corner throws NullPointerException.
            if(p.latitude >= latLngOne.latitude)continue;
            if(p.longitude <= latLngOne.longitude)continue;
            if(p.latitude <= latLngTwo.latitude)continue;
            if(p.longitude >= latLngTwo.longitude)continue;
            mLatlngPointGaodeListMiddle.add(lpg2);
        }

        //单点聚合
        for(LatlngPointGaode lpg3 : mLatlngPointGaodeListMiddle){
            // Points already absorbed by an earlier centre are neither emitted nor used to absorb
            // others.
            if (true == lpg3.getState())continue;
            startPointLatLng = lpg3.getLatLng();
            int temp = 1;
            for(LatlngPointGaode lpg4 : mLatlngPointGaodeListMiddle){
                if(lpg3 == lpg4) continue; //如果自己和自己的数据进行比较跳过本次比较
                if(true == lpg4.getState())continue; //已经被聚合的数据集跳过本次比较
                endPointLatLng = lpg4.getLatLng();
                if (Math.abs(startPointLatLng.latitude - endPointLatLng.latitude) < dis) {
                    if (Math.abs(startPointLatLng.longitude - endPointLatLng.longitude) < dis) {
                        lpg4.setState(true);            //lpg4已经被lpg3聚合
                        temp++;
                    }
                }
            }
            // temp starts at 1 for the centre itself and gains one for each absorbed neighbour.
            lpg3.setCount(temp);            //增加已经被聚合的lpg3的聚合统计
            mLatlngPointGaodeListOut.add(lpg3);      //将被聚合的点输出到新list中
        }

        //清除聚合数据的状态标志
        for(LatlngPointGaode lpg5 : mLatlngPointGaodeListIn){
            // Flags are cleared across the whole input, not only the view, so the next call starts
            // with every point unabsorbed.
            lpg5.setState(false);
        }
    }

    /**
     * Groups visible points by city id. The first visible point of each city becomes its
     * representative and carries the count of all visible points in that city. For example, three
     * visible points sharing a city id leave one representative with count 3, which is output as a
     * new point at that city's table coordinates carrying count 3. A city with a single visible
     * point outputs that original point instead. Cities missing from the table produce no output,
     * and results follow the table's order.
     */
    private void calculateCityCluster() {//城市聚合
        mLatlngPointGaodeListMiddle.clear();
        mLatlngPointGaodeListOut.clear();

        //清除原始数据集中聚合统计标志
        for(LatlngPointGaode lpg1 : mLatlngPointGaodeListIn){
            lpg1.setCount(1);
        }

        //取出当前屏幕地图中的点的位置列表
        for(LatlngPointGaode lpg2 : mLatlngPointGaodeListIn){
            LatLng p =  lpg2.getLatLng();
            if(p.latitude >= latLngOne.latitude)continue;
            if(p.longitude <= latLngOne.longitude)continue;
            if(p.latitude <= latLngTwo.latitude)continue;
            if(p.longitude >= latLngTwo.longitude)continue;
            // Points with an empty city id are left out of city grouping. getCityid must not
            // return null here, or the equals call throws.
            if(lpg2.getCityid().equals(""))continue;


            boolean flag = false;
            for(int i = 0; i < mLatlngPointGaodeListMiddle.size(); i++){
                LatlngPointGaode point = mLatlngPointGaodeListMiddle.get(i);
                if(point.getCityid().equals(lpg2.getCityid())){
                    // This writes the count onto the caller's point object, which is why counts
                    // are reset to 1 at the start of every call.
                    point.setCount(point.getCount() + 1);
                    flag = true;
                    break;
                }
            }
            if(false == flag) {
                mLatlngPointGaodeListMiddle.add(lpg2);
            }
        }

        //单点聚合
        CookieClusterManagerCity ccmc = new CookieClusterManagerCity();
        List<CookieClusterManagerCity.CityData> cdList = ccmc.getCityDataList();
        for(CookieClusterManagerCity.CityData cd : cdList){
            for(LatlngPointGaode lpg3 : mLatlngPointGaodeListMiddle){
                if(cd.getCityId().equals(lpg3.getCityid()) && 1 < lpg3.getCount()){
                    // Table coordinates are strings; a value that is not a number makes
                    // Double.valueOf throw NumberFormatException.
                    LatLng t = new LatLng(Double.valueOf(cd.getLat()), Double.valueOf(cd.getLng()));
                    LatlngPointGaode lpg4 = new LatlngPointGaode(t);
                    lpg4.setCount(lpg3.getCount());           //增加已经被聚合的lpg3的聚合统计
                    mLatlngPointGaodeListOut.add(lpg4);      //将被聚合的点输出到新list中

                    continue;
                }
                if(cd.getCityId().equals(lpg3.getCityid())){
                    mLatlngPointGaodeListOut.add(lpg3);      //将被聚合的点输出到新list中
                }
            }
        }
    }

    /**
     * Same grouping as calculateCityCluster but keyed by province id and without the view filter.
     * Because latLngOne and latLngTwo are never read in this mode, they may be null. A new
     * CookieClusterManagerProvince is built on each call, so its table is parsed again each time.
     */
    private void calculateProvinceCluster() {//中国地图省市聚合
        mLatlngPointGaodeListMiddle.clear();
        mLatlngPointGaodeListOut.clear();

        //清除原始数据集中聚合统计标志
        for(LatlngPointGaode lpg1 : mLatlngPointGaodeListIn){
            lpg1.setCount(1);
        }

        //省级聚合不限制屏幕范围
        for(LatlngPointGaode lpg2 : mLatlngPointGaodeListIn){
            LatLng p =  lpg2.getLatLng();
            // Points with an empty province id are skipped; a null id would throw at equals.
            if(lpg2.getProvinceid().equals(""))continue;

            boolean flag = false;
            for(int i = 0; i < mLatlngPointGaodeListMiddle.size(); i++){
                LatlngPointGaode point = mLatlngPointGaodeListMiddle.get(i);
                if(point.getProvinceid().equals(lpg2.getProvinceid())){
                    point.setCount(point.getCount() + 1);
                    flag = true;
                    break;
                }
            }
            if(false == flag) {
                mLatlngPointGaodeListMiddle.add(lpg2);
            }
        }

        //单点聚合
        CookieClusterManagerProvince ccmp = new CookieClusterManagerProvince();
        List<CookieClusterManagerProvince.ProvinceData> pdList = ccmp.getProvinceDataList();
        for(CookieClusterManagerProvince.ProvinceData pd : pdList){
            for(LatlngPointGaode lpg3 : mLatlngPointGaodeListMiddle){
                // Only provinces holding more than one point are moved to the table centre; a lone
                // point keeps its own position.
                if(pd.getProvinceId().equals(lpg3.getProvinceid()) && 1 < lpg3.getCount()){
                    LatLng t = new LatLng(Double.valueOf(pd.getLat()), Double.valueOf(pd.getLng()));
                    LatlngPointGaode lpg4 = new LatlngPointGaode(t);
                    lpg4.setCount(lpg3.getCount());           //增加已经被聚合的lpg3的聚合统计
                    mLatlngPointGaodeListOut.add(lpg4);      //将被聚合的点输出到新list中

                    continue;
                }
                if(pd.getProvinceId().equals(lpg3.getProvinceid())){
                    mLatlngPointGaodeListOut.add(lpg3);      //将被聚合的点输出到新list中
                }
            }
        }
    }

    //对外接口
    public List<LatlngPointGaode> getClusterList(int level, LatLng firstLatLng, LatLng secondLatLng) {
        latLngOne = firstLatLng;
        latLngTwo = secondLatLng;

        //按缩放级别选择省级、市级或距离聚合
        switch (level){
            case 3  :
                calculateProvinceCluster();
                break;
            case 4  :
                calculateProvinceCluster();
                break;
            case 5  :
                calculateProvinceCluster();
                break;
            case 6  :
                calculateProvinceCluster();
                break;
            case 7  :
                calculateProvinceCluster();
                break;
            case 8  :
                calculateCityCluster();
                break;
            case 9  :
                calculateCityCluster();
                break;
            case 10 :
                calculateCluster(COORDINATE_RANGE_20000);
                break;
            case 11 :
                calculateCluster(COORDINATE_RANGE_10000);
                break;
            case 12 :
                calculateCluster(COORDINATE_RANGE_5000);
                break;
            case 13 :
                calculateCluster(COORDINATE_RANGE_2000);
                break;
            case 14 :
                calculateCluster(COORDINATE_RANGE_1000);
                break;
            case 15 :
                calculateCluster(COORDINATE_RANGE_500);
                break;
            case 16 :
                calculateCluster(COORDINATE_RANGE_200);
                break;
            case 17 :
                calculateCluster(COORDINATE_RANGE_100);
                break;
            case 18 :
                calculateCluster(COORDINATE_RANGE_50);
                break;
            case 19 :
                calculateCluster(COORDINATE_RANGE_25);
                break;
            case 20 :
                calculateCluster(COORDINATE_RANGE_5);
                break;
            default:
                // Any other level only logs. The output list is not cleared, so the previous
                // result is returned, or an empty list on the first call.
                Log.e("Tag", "CookieClusterManagerGaode.default");
                break;
        }

        return mLatlngPointGaodeListOut;
    }
}
