/*
 * Looks up a street address for a map point on a background thread and hands it to a listener on
 * the main thread. searchAddress converts the point, finds the application Context, and returns
 * early if there is none or no geocoder. Otherwise a new thread takes the first match's first
 * address line and posts it through mHandler.
 */
package com.mitavik.cookie.project_login.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * 逆地理编码：searchAddress(百度坐标) 在后台用系统 Geocoder 查询，地址在主线程回调
 * onGetAddress。查不到时不回调。
 */
public class GeoCoderU {
    /**
     * Bound to the main looper, so onGetAddress runs on the UI thread whichever thread called
     * searchAddress.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCodeListener mOnGetGeoCodeListener;

    public void setOnGetGeoGodeListener(OnGetGeoCodeListener onGetGeoCodeListener) {
        mOnGetGeoCodeListener = onGetGeoCodeListener;
    }

    public void searchAddress(double lat, double lng) {
        // Geocoder 按 GCJ-02 近似查询
        final double[] gcj = BDTransU.bd2gcj(lat, lng);
        final Context context = applicationContext();
        if (context == null || !Geocoder.isPresent()) {
            return;
        }
        // getFromLocation blocks, so each call gets its own thread, and two quick searches can
        // finish in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(context).getFromLocation(gcj[0], gcj[1], 1);
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    final String address = list.get(0).getAddressLine(0);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the post runs, so a listener set or
                            // cleared after the search began is the one that is used.
                            if (mOnGetGeoCodeListener != null) {
                                mOnGetGeoCodeListener.onGetAddress(address);
                            }
                        }
                    });
                } catch (Exception e) {
                    // 网络或服务不可用，不回调
                }
            }
        }).start();
    }

    // 调用方不传 Context，取应用的 Context
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public interface OnGetGeoCodeListener {
        void onGetLatlng(double lat, double lng);

        void onGetAddress(String address);
    }
}
