/*
 * Groups Android runtime permissions by kind, lets callers join groups into one array through
 * Builder, and tests whether a set is already granted. A typical flow adds several groups with
 * Builder.add, calls build, and passes the result to checkPermissions. The static arrays are
 * shared across the app, and the ones not declared final can be reassigned.
 */
package com.mitavik.cookie.project_login.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 权限类
 */
public abstract class RuntimePermissions {
    /**
     * 存储
     */
    protected static final String[] ABS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * 日历
     */
    protected static final String[] ABS_CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,

    };
    /**
     * 相机
     */
    protected static String[] ABS_CAMERA = {
            Manifest.permission.CAMERA,

    };
    /**
     * 联系人
     */
    protected static final String[] ABS_CONTACTS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS,

    };
    /**
     * 位置 高（网络定位、gps） 低（网络定位）
     */
    protected static String[] ABS_LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

    };
    /**
     * 音频
     */
    protected static final String[] ABS_MICROPHONE = {
            Manifest.permission.RECORD_AUDIO,

    };
    /**
     * 手机
     */
    protected static final String[] ABS_PHONE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            Manifest.permission.USE_SIP,
            Manifest.permission.PROCESS_OUTGOING_CALLS,

    };
    /**
     * 传感器
     */
    protected static final String[] ABS_SENSORS = {
            Manifest.permission.BODY_SENSORS,

    };
    /**
     * 短信
     */
    protected static final String[] ABS_SMS = {
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.RECEIVE_MMS,

    };

    /**
     * 构建
     */
    public static final class Builder {
        /**
         * Null until the first non-empty add, then replaced by a new, larger array on each add.
         */
        private String[] arrays;

        /**
         * 添加权限
         */
        public Builder add(String[] _array) {
            // Null and empty inputs leave the builder unchanged. Example: adding ABS_STORAGE (2
            // entries) then ABS_CAMERA (1 entry) gives a 3-slot array, with storage at 0 and 1 and
            // camera at 2.
            int array_length = _array == null ? 0 : _array.length;
            if (array_length > 0) {
                String[] old_arrays = this.arrays;
                int old_length = old_arrays == null ? 0 : old_arrays.length;
                this.arrays = new String[old_length + array_length];
                if (old_length > 0) {
                    System.arraycopy(old_arrays, 0, this.arrays, 0, old_length);
                }
                System.arraycopy(_array, 0, this.arrays, old_length, array_length);
            }
            return this;
        }

        /**
         * 构建
         */
        public String[] build() {
            // With nothing added, an empty array is returned rather than null. The internal array
            // is returned without copying, but any later add swaps in a new array, so a result
            // already returned keeps its contents.
            if (this.arrays == null) {
                this.arrays = new String[0];
            }
            return this.arrays;
        }
    }

    /**
     * 检查权限
     *
     * @param context    上下文
     * @param _arrsyets 权限列表
     */
    public static boolean checkPermissions(Context context, String... _arrsyets) {
        boolean isChecked = true;
        // Before Android 6.0 (API 23) permissions are granted at install, so the method reports
        // true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String item : _arrsyets) {
                int permissionCheck = ContextCompat.checkSelfPermission(context, item);
                // Stops at the first denied entry; an empty list, or one where every entry is
                // granted, yields true.
                if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    isChecked = false;
                    break;
                }
            }
        }
        return isChecked;
    }

}
