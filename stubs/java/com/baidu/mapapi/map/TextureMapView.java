// Stand-in for the Baidu map SDK: a plain view that holds its BaiduMap, shows its info window and
// hands taps to it; no map is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMap mBaiduMap = new BaiduMap(this);
    private boolean mShowZoomControls = true;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    public void showZoomControls(boolean show) {
        // Only stored; no zoom buttons exist here, unlike the Baidu SDK, where this shows or hides
        // them.
        mShowZoomControls = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mBaiduMap.tap(event.getX(), event.getY());
        }
        return true;
    }
}
