// Stand-in for the Baidu panorama SDK: receives the key check's result (the stand-in checks none).
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
