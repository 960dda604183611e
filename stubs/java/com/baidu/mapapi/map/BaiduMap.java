// Stand-in for the Baidu map SDK: draws nothing; it keeps the overlays, status, my-location data
// and listeners it is given, answers from them, reports status changes and hands taps on its view
// to the listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    final List<Overlay> mOverlays = new ArrayList<>();
    private final TextureMapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    /**
     * This is private and never read, like mTrafficEnabled and mMyLocationConfiguration, so map
     * type, the traffic layer and the location style change nothing here.
     */
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mTrafficEnabled;
    // 初始状态：北京，12 级
    private float mZoom = 12;
    private LatLng mTarget = new LatLng(39.915, 116.404);
    private InfoWindow mInfoWindow;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MyLocationConfiguration mMyLocationConfiguration;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMyLocationClickListener mOnMyLocationClickListener;
    private OnMapStatusChangeListener mOnMapStatusChangeListener;

    BaiduMap(TextureMapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    public MapStatus getMapStatus() {
        Projection projection = getProjection();
        LatLngBounds bound = new LatLngBounds(projection.fromScreenLocation(new Point(mView.getWidth(), 0)),
                projection.fromScreenLocation(new Point(0, mView.getHeight())));
        return new MapStatus(mZoom, mTarget, bound);
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.mStatus);
    }

    /**
     * This is the same as setMapStatus here: the change is immediate, with no animation frames,
     * whereas the SDK animates it.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update.mStatus);
    }

    // 缩放级别限于 3~21；监听在之后的主线程消息里得到新状态
    private void changeStatus(MapStatus status) {
        if (status.target != null) {
            mTarget = status.target;
        }
        if (!Float.isNaN(status.zoom)) {
            mZoom = Math.max(3, Math.min(21, status.zoom));
        }
        // Start, change and finish are all sent in one post, and the two-argument
        // onMapStatusChangeStart is never called here.
        mHandler.post(() -> {
            if (mOnMapStatusChangeListener != null) {
                MapStatus current = getMapStatus();
                mOnMapStatusChangeListener.onMapStatusChangeStart(current);
                mOnMapStatusChangeListener.onMapStatusChange(current);
                mOnMapStatusChangeListener.onMapStatusChangeFinish(current);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(mTarget, mZoom, mView.getWidth(), mView.getHeight());
    }

    // 信息窗口的 view 放进地图 view 里
    public void showInfoWindow(InfoWindow infoWindow) {
        // The view is added at the map view's top-left, and the window's position and y offset are
        // not used, whereas the SDK places the window at its coordinate.
        hideInfoWindow();
        mInfoWindow = infoWindow;
        if (infoWindow.mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) infoWindow.mView.getParent()).removeView(infoWindow.mView);
        }
        mView.addView(infoWindow.mView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (mInfoWindow != null) {
            mView.removeView(mInfoWindow.mView);
            mInfoWindow = null;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    // 旧版 SDK 的拼写
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        mOnMyLocationClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    // 点在可见 marker 上（24dp 内，最后加的优先）、其次在我的位置上，否则是点地图
    void tap(float x, float y) {
        // onMapPoiClick is never called here, and the listeners' boolean results are ignored.
        Projection projection = getProjection();
        float radius = 24 * mView.getResources().getDisplayMetrics().density;
        for (int i = mOverlays.size() - 1; i >= 0; i--) {
            Overlay overlay = mOverlays.get(i);
            if (overlay instanceof Marker && overlay.mVisible
                    && near(projection.toScreenLocation(((Marker) overlay).getPosition()), x, y, radius)) {
                if (mOnMarkerClickListener != null) {
                    mOnMarkerClickListener.onMarkerClick((Marker) overlay);
                }
                return;
            }
        }
        if (mMyLocationEnabled && mMyLocationData != null && near(projection.toScreenLocation(
                new LatLng(mMyLocationData.mLatitude, mMyLocationData.mLongitude)), x, y, radius)) {
            if (mOnMyLocationClickListener != null) {
                mOnMyLocationClickListener.onMyLocationClick();
            }
            return;
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    private static boolean near(Point point, float x, float y, float radius) {
        return Math.hypot(point.x - x, point.y - y) <= radius;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }
}
