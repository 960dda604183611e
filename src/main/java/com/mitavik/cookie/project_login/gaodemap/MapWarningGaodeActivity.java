/*
 * Shows one alarm's position on an AMap map. onCreate sets up the map view, reads the AUTOID extra
 * and the token, and registers the listeners before the position is requested with type "2". The
 * reply becomes a marker whose icon depends on its type, with a shaded circle for type "2", and
 * the camera moves to it. Tapping the marker shows a custom info window and tapping the map hides
 * it. Network failures pass through a Handler into a dialog, and the activity forwards its
 * lifecycle calls to the map view.
 */
package com.mitavik.cookie.project_login.gaodemap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanWarningPosition;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

/* 高德地图显示报警位置 */
public class MapWarningGaodeActivity extends BaseActivity implements AMap.InfoWindowAdapter {

    //高德地图mapview
    private TextureMapView mMapViewGaode;
    //地图
    private AMap mGaodeMap;
    //AutoId、异常信息、Token
    private String strAutoid, strMessage, strToken;
    //网络请求
    private NetWorkOperate mNetWorkOperate;
    //Handler
    private MapWarningGaodeActivityHandler handler;
    //定位图标
    private Marker mMarkerWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_warning_gaode);
        //实例化网络请求类
        mNetWorkOperate = new NetWorkOperate();
        initialize(savedInstanceState);
        setEventListener();
        //监听设好后再联网，回复来得快也不会丢
        mNetWorkOperate.getWarningPosition(strToken,strAutoid,"2");
    }

    @Override
    protected void onResume() {
        // Lifecycle calls are forwarded so the map resumes and pauses with the activity; onCreate,
        // onSaveInstanceState and onDestroy are forwarded the same way.
        mMapViewGaode.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapViewGaode.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapViewGaode.onSaveInstanceState(outState);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Log.e("Tag","showInfoWindow");
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_warningmap,null);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapViewGaode.onDestroy();
    }

    /**
     * Must run before setEventListener, which attaches listeners to the mGaodeMap set here, and
     * before the request, which needs strAutoid and strToken.
     */
    private void initialize(Bundle savedInstanceState) {
        //高德
        mMapViewGaode = (TextureMapView) findViewById(R.id.mapview_gaode);
        // The map view gets onCreate with the saved state before getMap is called.
        mMapViewGaode.onCreate(savedInstanceState);
        mGaodeMap = mMapViewGaode.getMap();
        mGaodeMap.setInfoWindowAdapter(this);
        mGaodeMap.getUiSettings().setRotateGesturesEnabled(false);
        //AutoId
        strAutoid = getIntent().getStringExtra("AUTOID");
        //Token
        strToken = mSharedPreferencesManager.getToken();
        //handler
        handler = new MapWarningGaodeActivityHandler();
        //toolbar
        setTitle("报警位置");
        setBackVisibility(true);
    }

    private void setEventListener() {
        //地图操作监听
        mGaodeMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The marker exists only after a reply, so a map tap before then does nothing.
                if (mMarkerWarning != null) {
                    mMarkerWarning.hideInfoWindow();
                }
            }
        });
        mGaodeMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.e("Tag","marker.onclick");
                marker.showInfoWindow();
                // Returning true consumes the click, so the map's default marker handling is
                // skipped and the info window is shown explicitly.
                return true;
            }
        });
        //联网回调
        mNetWorkOperate.setOnGetWarningLocationCompleteListener(new NetWorkOperate.OnGetWarningLocationCompleteListener() {
            @Override
            public void onGetWarningLocationCompleteListener(JsonBeanWarningPosition jsonBeanWarningPosition) {
                // Latitude and longitude arrive as strings and are parsed with Double.valueOf; a
                // non-numeric value throws NumberFormatException.
                LatLng latLng = new LatLng(Double.valueOf(jsonBeanWarningPosition.getLat()),Double.valueOf(jsonBeanWarningPosition.getLng()));
                markerWarningGaode(latLng,jsonBeanWarningPosition.getType());
            }
        });

        //联网失败回执
        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String message) {
                strMessage = message;
                Message _Message = new Message();
                _Message.arg1 = 2;
                handler.sendMessage(_Message);
            }
        });
    }

    /* 标注报警点高德 */
    private void markerWarningGaode(LatLng latLng,String type){
        BitmapDescriptor mBitmapDescriptor;
        //报警图标
        switch (type){
            case "1":
                mBitmapDescriptor = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.view_car_running,null));
                break;
            case "2":
                mBitmapDescriptor = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.view_station,null));
                // A 300-metre circle around the point, with a 0.01 outline that is nearly
                // invisible and a fill of 0x200000FF: blue at alpha 0x20, that is 32 of 255 or
                // about 12.5 % opaque.
                CircleOptions circleOptions = new CircleOptions()
                        .center(latLng)
                        .radius(300)
                        .strokeWidth(0.01f)
                        .fillColor(0x200000FF);
                mGaodeMap.addCircle(circleOptions);
                break;
            default:
                mBitmapDescriptor = BitmapDescriptorFactory.fromView(LayoutInflater.from(this).inflate(R.layout.view_car_running,null));
                break;
        }

        // An anchor of 0.5/0.5 centres the icon on the position instead of resting its bottom edge
        // there.
        MarkerOptions mMarkerOptions = new MarkerOptions()
                .title("报警位置")
                .position(latLng)
                .icon(mBitmapDescriptor)
                .anchor(0.5f , 0.5f);
        // Each reply adds a new marker; the field keeps only the latest one, which the map-click
        // listener hides.
        mMarkerWarning = mGaodeMap.addMarker(mMarkerOptions);

        mMarkerWarning.showInfoWindow();

        // Zooms to level 13 first, then recentres on the alarm point; both moves apply at once,
        // without animation.
        mGaodeMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        mGaodeMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /* 异常回执 */
    private void showLoginFailDialog(String strMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(strMessage);
        // The dialog can't be cancelled; the empty OK listener still dismisses it on click.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private class MapWarningGaodeActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the dialog once the activity is finishing or destroyed, because a dialog can't
            // be shown on a window that is gone.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Only failure messages with arg1 2 are sent here; any other value is ignored.
            if (2 == msg.arg1) {
                showLoginFailDialog(strMessage);
            }
        }
    }
}
