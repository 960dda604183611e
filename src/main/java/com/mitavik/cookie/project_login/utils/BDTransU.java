/*
 * Converts a point with a closed-form formula, using only trigonometry and fixed constants and no
 * lookup table.
 */
package com.mitavik.cookie.project_login.utils;

/**
 * 百度坐标(BD-09)与国测局坐标(GCJ-02, 高德)互转。参数为 (纬度, 经度)，返回 [0]=纬度, [1]=经度。
 */
public class BDTransU {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    //百度 -> 高德
    public static double[] bd2gcj(double lat, double lng) {
        // Subtracts a fixed offset, moves to polar form, perturbs the radius and angle, then
        // returns [z·sin, z·cos] as [lat, lng]. For example, input (0.006, 0.0065) gives x = y = 0
        // and z = 0, so the result is [0, 0].
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    //高德 -> 百度
    public static double[] gcj2bd(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
