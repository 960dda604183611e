/*
 * Shows where a warning was raised for a given AUTOID on a Baidu map. onCreate wires the map and
 * network listeners and then requests the warning position with the stored token. A successful
 * reply is parsed into a LatLng, marked with an icon chosen by its type, and the camera moves to
 * it. A failure reply stores its text in strMessage and sends arg1 = 1 to the handler, which shows
 * an alert unless the activity is closing. Tapping a marker opens an info window, and tapping the
 * map closes it.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;
import com.mitavik.cookie.project_login.network.JsonBeanWarningPosition;
import com.mitavik.cookie.project_login.network.NetWorkOperate;

public class MapWarningActivity extends BaseActivity {
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;

    private String strAutoid;
    private String strToken;
    private String strMessage;
    /**
     * Created with the activity; setEventListener must attach its callbacks before the request in
     * onCreate.
     */
    private NetWorkOperate mNetWorkOperate = new NetWorkOperate();
    /**
     * Built in initialize during onCreate, so the no-argument Handler binds to the main thread's
     * looper and the failure alert is shown from there.
     */
    private MapWarningActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_warning);
        initialize();
        setEventListener();
        // Asked for only now that the listeners and the handler are set, so a quick reply is not lost.
        mNetWorkOperate.getWarningPosition(strToken, strAutoid, "1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView must receive the activity's resume, pause and destroy calls to manage its
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private void initialize() {
        mMapView = (TextureMapView) findViewById(R.id.mapview_baidu);
        mBaiduMap = mMapView.getMap();

        // AUTOID comes from the launching Intent and is null if the caller did not supply it.
        strAutoid = getIntent().getStringExtra("AUTOID");
        strToken = mSharedPreferencesManager.getToken();
        handler = new MapWarningActivityHandler();

        setTitle("报警位置");
        setBackVisibility(true);
    }

    private void setEventListener() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Closes any info window opened by a marker tap.
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                showLocationInformationDialog(marker.getPosition());
                return false;
            }
        });

        mNetWorkOperate.setOnGetWarningLocationCompleteListener(new NetWorkOperate.OnGetWarningLocationCompleteListener() {
            @Override
            public void onGetWarningLocationCompleteListener(JsonBeanWarningPosition data) {
                // getLat and getLng return strings. Non-numeric text throws NumberFormatException
                // and null throws NullPointerException.
                double strLatitude = Double.valueOf(data.getLat());
                double strLongitude = Double.valueOf(data.getLng());
                LatLng location = new LatLng(strLatitude, strLongitude);
                markerWarning(location, data.getType());
            }
        });

        mNetWorkOperate.setOnNetworkFaillureListener(new NetWorkOperate.OnNetworkFailureListener() {
            @Override
            public void onNetworkFailureListener(String failure) {
                // A Message built this way carries only arg1, so the failure text is kept in a
                // field for the handler to read.
                strMessage = failure;
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
        });
    }

    private void markerWarning(LatLng location, String strType) {
        BitmapDescriptor mBit = null;
        // Type "1" and any unknown type get the car icon. Type "2" gets an inflated station view
        // and a circle of radius 300 around the point, filled with a mostly transparent blue
        // (alpha 0x20). A null type throws NullPointerException.
        switch (strType) {
            case "1":
                mBit = BitmapDescriptorFactory.fromResource(R.drawable.car_runing);
                break;
            case "2":
                mBit = BitmapDescriptorFactory.fromView(LayoutInflater.from(MapWarningActivity.this).inflate(R.layout.view_station, null));
                mBaiduMap.addOverlay(new CircleOptions().center(location).radius(300).fillColor(0x200000FF));
                break;
            default:
                mBit = BitmapDescriptorFactory.fromResource(R.drawable.car_runing);
                break;
        }

        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(location).icon(mBit).anchor(0.5f, 0.5f);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // Zoom 13 centred on the new marker; every marker added moves the camera to itself.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(13.0f).target(location);
        //给地图设置状态
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    private void showLocationInformationDialog(LatLng location) {
        // A new view is inflated on each marker tap and shown 10 pixels up from the marker's
        // position.
        View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_warningmap, null);
        //实例化一个infowindow（覆盖物）
        InfoWindow infoWindow = new InfoWindow(inflate, location, -10);
        mBaiduMap.showInfoWindow(infoWindow);
    }

    //提示框
    private void showLoginFailDialog(String message) {
        // The dialog cannot be cancelled with the back button. Its only button dismisses it
        // without any other action.
        AlertDialog.Builder builder = new AlertDialog.Builder(MapWarningActivity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private class MapWarningActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Showing a dialog on a finishing or destroyed activity would fail, so a late reply is
            // dropped.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Only code 1 is handled; the failure callback is the only sender.
            switch (msg.arg1) {
                case 1:
                    showLoginFailDialog(strMessage);
                    break;
            }
        }
    }
}
