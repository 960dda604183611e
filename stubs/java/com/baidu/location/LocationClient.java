// Stand-in for the Baidu location SDK: the device's positioning isn't rebuilt; half a second after
// start, as a device's first fix comes after the screen is drawn, it hands Android's last known
// location, if there is one, to its listeners on the main thread (as given, no datum shift), and
// otherwise reports nothing.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption;

    public LocationClient(Context context) {
        mContext = context;
    }

    /**
     * The option is stored but never read, so scan span, mode and coordinate type have no effect
     * here.
     */
    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    /**
     * This reports at most once per call and never repeats at the scan span as the SDK does.
     */
    public void start() {
        Location last = lastKnownLocation();
        if (last == null) {
            return;
        }
        mHandler.postDelayed(() -> {
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(new BDLocation(last));
            }
        }, 500);
    }

    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限
        }
        return null;
    }
}
