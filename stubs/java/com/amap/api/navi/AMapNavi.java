// Stand-in for the AMap navigation SDK: the engine reports itself ready and keeps what it is asked, but computes no route.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private List<NaviLatLng> driveRouteTo;
    private List<NaviLatLng> driveRouteWayPoints;
    private int driveRouteStrategy;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    // No voice here.
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    // A listener added to the ready engine hears onInitNaviSuccess on the main thread.
    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    // The stand-in plans no route, so every choice maps to the default strategy 0.
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return 0;
    }

    // Keeps the request; no route is computed, so no route callback follows.
    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        driveRouteTo = to;
        driveRouteWayPoints = wayPoints;
        driveRouteStrategy = strategy;
        return true;
    }

    /**
     * Not in the SDK: these read back the last request given to calculateDriveRoute.
     */
    public List<NaviLatLng> getDriveRouteTo() {
        return driveRouteTo;
    }

    public List<NaviLatLng> getDriveRouteWayPoints() {
        return driveRouteWayPoints;
    }

    public int getDriveRouteStrategy() {
        return driveRouteStrategy;
    }

    // No route, so nothing to guide along.
    public boolean startNavi(int naviType) {
        return true;
    }

    public void stopNavi() {
    }

    public synchronized void destroy() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }
}
