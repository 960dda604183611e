// Stand-in for the Baidu panorama SDK: a plain view that keeps the place it is given; street
// imagery is an online service and is neither fetched nor drawn.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PanoramaView extends View {
    private String mPid;
    private double mLongitude;
    private double mLatitude;
    private int mZoomLevel;
    private ImageDefinition mImageDefinition;
    private PanoramaViewListener mListener;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanorama(String pid) {
        mPid = pid;
    }

    /**
     * The place is only stored here, whereas the SDK view starts loading the panorama for it.
     */
    public void setPanorama(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public void setPanoramaZoomLevel(int level) {
        mZoomLevel = level;
    }

    public void setPanoramaImageLevel(ImageDefinition definition) {
        mImageDefinition = definition;
    }

    /**
     * The listener is never called back here, unlike in the SDK view.
     */
    public void setPanoramaViewListener(PanoramaViewListener listener) {
        mListener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
    }

    public enum ImageDefinition {
        ImageDefinitionMiddle,
        ImageDefinitionHigh
    }
}
