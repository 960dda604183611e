/*
 * Static helpers that check connectivity and pick storage directories. Each directory getter
 * prefers external storage when it is mounted and falls back to the app's internal directories
 * otherwise. CrashHandler uses getCacheDir to place its crash logs.
 */
package com.mitavik.cookie.project_login.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class DeviceUtils {

    //判断网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm !=null){
            // On API 23 and above, any active network counts as available; older versions also
            // require NetworkInfo.isAvailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                result = cm.getActiveNetwork() != null;
            }else {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                result = ni != null && ni.isAvailable();
            }
        }

        return result;
    }

    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public static File getRootDir() {
        // Falls back to the system data directory when external storage is not mounted.
        return haveSDCard() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
    }

    public static File getPublicFilesDir(Context ctx, final String type) {
        if (haveSDCard()) {
            File mediaStorage = Environment.getExternalStoragePublicDirectory(type);
            if (!mediaStorage.exists()) {
                mediaStorage.mkdirs();
            }
            return mediaStorage;
        } else {
            return ctx.getFilesDir();
        }
    }

    public static File getPrivateFilesDir(Context ctx, final String type) {
        if (haveSDCard()) {
            File mediaStorage = ctx.getExternalFilesDir(type);
            // getExternalFilesDir may return null even when storage reports mounted, so the
            // internal files dir is used then.
            return mediaStorage != null ? mediaStorage : ctx.getFilesDir();
        } else {
            return ctx.getFilesDir();
        }
    }

    public static File getCacheDir(Context ctx) {
        if (haveSDCard()) {
            // Same null fallback as getPrivateFilesDir, but for the cache directories.
            return ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir();
        } else {
            return ctx.getCacheDir();
        }
    }
}
