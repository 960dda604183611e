// Stand-in for the Baidu location SDK: a position, made from an Android Location.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final Location mLocation;

    BDLocation(Location location) {
        mLocation = location;
    }

    /**
     * This gives only 61 or 161, chosen by provider, and never the SDK's error types.
     */
    public int getLocType() {
        return LocationManager.GPS_PROVIDER.equals(mLocation.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation.getLongitude();
    }

    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(mLocation.getTime()));
    }

    public float getRadius() {
        return mLocation.getAccuracy();
    }

    public float getSpeed() {
        // km/h
        return mLocation.getSpeed() * 3.6f;
    }

    /**
     * This is always 0 here, as is getOperators, and the address, description and POI getters give
     * null, where the SDK fills them in.
     */
    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return mLocation.getAltitude();
    }

    public float getDirection() {
        return mLocation.getBearing();
    }

    public String getAddrStr() {
        return null;
    }

    public int getOperators() {
        return 0;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return null;
    }
}
