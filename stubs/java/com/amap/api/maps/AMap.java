// Stand-in for the AMap 3D map SDK (its native renderer doesn't run here): draws nothing; it keeps
// the markers, circles, lines, camera, my location and listeners it is given, answers from them,
// reports camera changes and shows info windows in its view.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    // 应用也在网络线程里加 marker、移动地图
    private final List<Object> mOverlays = new CopyOnWriteArrayList<>();
    private final TextureMapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mTrafficEnabled;
    // 初始镜头：北京，10 级
    private volatile CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private InfoWindowAdapter mInfoWindowAdapter;
    private Marker mInfoWindowMarker;
    private View mInfoWindowView;
    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private boolean mLocationActive;
    // 1 定位一次并移到中心，2~4 每次定位都移到中心，其余不移动
    private int mMyLocationType = 1;
    private Location mMyLocation;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;

    private final LocationSource.OnLocationChangedListener mOnLocationChangedListener = location -> {
        boolean first = mMyLocation == null;
        mMyLocation = location;
        // Nothing is drawn for the user's position, and types 3 and 4 move the camera like type 2
        // without rotating the map or icon as the SDK does.
        if ((mMyLocationType == 1 && first) || (mMyLocationType >= 2 && mMyLocationType <= 4)) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    };

    AMap(TextureMapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Map type and traffic are only stored; the SDK redraws its tiles when they change.
     */
    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mOverlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        mOverlays.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mOverlays.add(polyline);
        return polyline;
    }

    // 在屏幕内的可见 marker
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        Projection projection = getProjection();
        for (Object overlay : mOverlays) {
            if (overlay instanceof Marker && ((Marker) overlay).isVisible()) {
                Point point = projection.toScreenLocation(((Marker) overlay).getPosition());
                if (point.x >= 0 && point.y >= 0 && point.x <= mView.getWidth() && point.y <= mView.getHeight()) {
                    markers.add((Marker) overlay);
                }
            }
        }
        return markers;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    // 缩放级别限于 3~20；监听在之后的主线程消息里得到新镜头
    public void moveCamera(CameraUpdate update) {
        CameraPosition camera = mCameraPosition;
        mCameraPosition = new CameraPosition(update.mTarget != null ? update.mTarget : camera.target,
                Float.isNaN(update.mZoom) ? camera.zoom : Math.max(3, Math.min(20, update.mZoom)));
        // The listener hears one change and then the finish, not the stream of changes the SDK
        // sends while the camera moves.
        mHandler.post(() -> {
            if (mOnCameraChangeListener != null) {
                CameraPosition current = mCameraPosition;
                mOnCameraChangeListener.onCameraChange(current);
                mOnCameraChangeListener.onCameraChangeFinish(current);
            }
        });
    }

    /**
     * Jumps at once with no animation, unlike the SDK, which moves the camera over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, mView.getWidth(), mView.getHeight());
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        mLocationSource = source;
        activateLocation();
    }

    // 打开时把监听交给定位源（activate），关闭时 deactivate
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else if (mLocationActive) {
            mLocationActive = false;
            mLocationSource.deactivate();
        }
    }

    private void activateLocation() {
        if (mMyLocationEnabled && mLocationSource != null && !mLocationActive) {
            mLocationActive = true;
            mLocationSource.activate(mOnLocationChangedListener);
        }
    }

    public void setMyLocationType(int type) {
        mMyLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationType = style.getMyLocationType();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    // 以下三个只给 model 包里的 marker、圆、线用
    public void removeOverlay(Object overlay) {
        mOverlays.remove(overlay);
        if (overlay instanceof Marker) {
            hideInfoWindow((Marker) overlay);
        }
    }

    // 适配器给出的 view 放进地图 view 里（在主线程上）
    public void showInfoWindow(Marker marker) {
        onMain(() -> {
            if (mInfoWindowAdapter == null || !mOverlays.contains(marker)) {
                return;
            }
            hideInfoWindow(mInfoWindowMarker);
            View view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
            if (view == null) {
                return;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // The view sits at the map view's top-left corner and stays there when the camera
            // moves, not above the marker as in the SDK.
            mView.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mInfoWindowMarker = marker;
            mInfoWindowView = view;
        });
    }

    public void hideInfoWindow(Marker marker) {
        onMain(() -> {
            if (marker != null && marker == mInfoWindowMarker) {
                mView.removeView(mInfoWindowView);
                mInfoWindowMarker = null;
                mInfoWindowView = null;
            }
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    // 点在可见 marker 上（24dp 内，最后加的优先）是点 marker，否则是点地图
    void tap(float x, float y) {
        Projection projection = getProjection();
        float radius = 24 * mView.getResources().getDisplayMetrics().density;
        List<Object> overlays = new ArrayList<>(mOverlays);
        // The hit test is a circle around the bare position point and ignores the icon's size and
        // anchor, which the SDK's hit test uses.
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Object overlay = overlays.get(i);
            if (overlay instanceof Marker && ((Marker) overlay).isVisible()) {
                Point point = projection.toScreenLocation(((Marker) overlay).getPosition());
                if (Math.hypot(point.x - x, point.y - y) <= radius) {
                    if (mOnMarkerClickListener != null) {
                        // The return value is ignored, so returning false brings none of the SDK's
                        // default handling after the listener.
                        mOnMarkerClickListener.onMarkerClick((Marker) overlay);
                    }
                    return;
                }
            }
        }
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }
}
