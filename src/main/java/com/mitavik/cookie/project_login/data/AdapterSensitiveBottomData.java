/*
 * Holds one point row: its name, its type name and its coordinates, all kept as text. Callers must
 * parse latitude and longitude before using them as numbers.
 */
package com.mitavik.cookie.project_login.data;

/**
 * 敏感点列表的一行，经纬度为字符串
 */
public class AdapterSensitiveBottomData {

    private String pointName;
    private String pointTypeName;
    private String latitude;
    private String longitude;

    /**
     * The parameters are positional Strings. Latitude comes before longitude, and swapping the two
     * compiles without error.
     */
    public AdapterSensitiveBottomData(String pointName, String pointType, String pointTypeName, String latitude, String longitude) {
        this.pointName = pointName;
        this.pointTypeName = pointTypeName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPointTypeName() {
        return pointTypeName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
