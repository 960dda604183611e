// Stand-in for the AMap 3D map SDK: screen pixels <-> coordinates, by the Web Mercator formulas for
// the camera's target, zoom and the map view's size.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final double mWorldSize;
    private final double mCenterX;
    private final double mCenterY;
    private final int mWidth;
    private final int mHeight;

    /**
     * Only the camera's target and zoom are used; the bearing and tilt that the AMap SDK's
     * projection also applies are ignored, so results match it only for a flat, north-up map.
     */
    Projection(CameraPosition camera, int width, int height) {
        mWorldSize = 256 * Math.pow(2, camera.zoom);
        mCenterX = worldX(camera.target.longitude);
        mCenterY = worldY(camera.target.latitude);
        mWidth = width;
        mHeight = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(worldX(latLng.longitude) - mCenterX + mWidth / 2.0),
                (int) Math.round(worldY(latLng.latitude) - mCenterY + mHeight / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (mCenterX + point.x - mWidth / 2.0) / mWorldSize;
        double y = (mCenterY + point.y - mHeight / 2.0) / mWorldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    // 不旋转、不倾斜：可见区域是正北朝上的矩形
    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(fromScreenLocation(new Point(0, mHeight)), fromScreenLocation(new Point(mWidth, 0)));
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * mWorldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * mWorldSize;
    }
}
