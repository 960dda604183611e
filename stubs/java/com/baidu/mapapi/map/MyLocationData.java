// Stand-in for the Baidu map SDK: the user's position and heading, a plain value.
package com.baidu.mapapi.map;

public class MyLocationData {
    final double mLatitude;
    final double mLongitude;
    final float mDirection;

    MyLocationData(double latitude, double longitude, float direction) {
        mLatitude = latitude;
        mLongitude = longitude;
        mDirection = direction;
    }

    /**
     * This builder takes only latitude, longitude and direction, while the SDK builder also takes
     * accuracy and speed.
     */
    public static class Builder {
        private double mLatitude;
        private double mLongitude;
        private float mDirection;

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public Builder direction(float direction) {
            mDirection = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(mLatitude, mLongitude, mDirection);
        }
    }
}
