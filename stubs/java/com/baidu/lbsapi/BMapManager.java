// Stand-in for the Baidu panorama SDK: there is no engine or key check to start.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    private final Context mContext;
    private MKGeneralListener mListener;

    public BMapManager(Context context) {
        mContext = context;
    }

    /**
     * This only keeps the listener, and onGetPermissionState is never called here.
     */
    public void init(MKGeneralListener listener) {
        mListener = listener;
    }
}
