// Stand-in for the AMap location SDK (its positioning runs in a bound service and on AMap's servers): hands on Android's last known location, if there is one,
// the first time half a second after start, as a device's first fix comes after the screen is drawn.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    // Reports the newest fix on the main thread, then again after each interval until stopped.
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // When neither provider has a fix, the listener hears nothing at all, while the SDK
            // still reports an AMapLocation carrying an error code.
            if (location != null && listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.postDelayed(report, 500);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
