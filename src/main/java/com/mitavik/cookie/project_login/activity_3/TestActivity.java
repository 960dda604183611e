/*
 * Test screen that hosts a map view and a panorama view in one layout and lets a button collapse
 * or restore the panorama. onCreate creates and initializes the map manager before inflating the
 * layout, then init looks up the views and loads a fixed panorama. onResume, onPause and onDestroy
 * forward each lifecycle step to both views. Every panorama listener callback is left empty.
 */
package com.mitavik.cookie.project_login.activity_3;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.map.MapView;
import com.mitavik.cookie.project_login.R;

public class TestActivity extends AppCompatActivity implements PanoramaViewListener {
    private static final String TAG = "TestActivity";

    private PanoramaView mPanoramaView;
    private Button mButton;
    private boolean mIsShow = true;
    private MapView mMapView;
    private BMapManager mBMapManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = getApplication();
        // The field starts null in each new activity instance, so each onCreate creates and
        // initializes its own manager.
        if(mBMapManager == null){
            mBMapManager = new BMapManager(application);
            mBMapManager.init(new MKGeneralListener() {
                @Override
                public void onGetPermissionState(int i) {
                    // The permission state code is only logged; nothing acts on it.
                    Log.i(TAG, "onGetPermissionState: ");
                }
            });
        }
        // The layout is inflated only after the manager's init call, so the manager exists before
        // the panorama view in the layout is created.
        setContentView(R.layout.activity_test);
        init();
        setEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mPanoramaView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mPanoramaView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mPanoramaView.destroy();
    }

    private void init()
    {
        mPanoramaView = (PanoramaView) findViewById(R.id.pv_activity);
        mButton = (Button)findViewById(R.id.btn_activity_test);
        // Loads one fixed panorama by its id, and this screen is registered as the listener for
        // its events.
        mPanoramaView.setPanorama("0100220000130817164838355J5");
        mPanoramaView.setPanoramaViewListener(this);
        mMapView = (MapView) findViewById(R.id.mv_activity_test);
    }

    private void setEvent()
    {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When shown, the panorama is collapsed by setting its height to 0, so it takes no
                // space but stays in the layout; otherwise its height is set to 200dp converted to
                // pixels, for example 400 px at a display density of 2.0.
                if(mIsShow)
                {
                    ViewGroup.LayoutParams lp = mPanoramaView.getLayoutParams();
                    lp.height = 0;
                    mPanoramaView.setLayoutParams(lp);
                }
                else
                {
                    ViewGroup.LayoutParams lp = mPanoramaView.getLayoutParams();
                    lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                            getResources().getDisplayMetrics());
                    mPanoramaView.setLayoutParams(lp);
                }
                // The flag flips after every click, so clicks alternate between collapsing and
                // restoring.
                mIsShow = !mIsShow;
            }
        });
    }

    @Override
    public void onLoadPanoramaBegin() {

    }

    @Override
    public void onLoadPanoramaEnd(String s) {

    }

    @Override
    public void onLoadPanoramaError(String s) {

    }

    @Override
    public void onDescriptionLoadEnd(String s) {

    }

    @Override
    public void onMessage(String s, int i) {

    }

    @Override
    public void onCustomMarkerClick(String s) {

    }

    @Override
    public void onMoveStart() {

    }

    @Override
    public void onMoveEnd() {

    }
}
