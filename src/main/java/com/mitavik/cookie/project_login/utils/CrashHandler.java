/*
 * Installs itself as the process-wide default uncaught exception handler, so that each crash is
 * written to a log file before the process goes down. getInstance hands out one shared instance,
 * and init must be called with enabled true before anything is captured. init also stores the
 * Application, which saveCrashInfo2File later passes to DeviceUtils.getCacheDir to find where the
 * log goes. The version fields that collectDeviceInfo puts in baseInfo are written at the top of
 * every log, ahead of the stack traces. After writing, control passes to the handler that was
 * installed before, or the process is killed.
 */
package com.mitavik.cookie.project_login.utils;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * description: 用于catch全局异常的类 <br>
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Key=value lines written at the head of every crash log; filled by init through
     * collectDeviceInfo.
     */
    private final Map<String, String> baseInfo = new HashMap<>();

    private static CrashHandler INSTANCE;

    private Application mContext;

    /**
     * The handler that was installed before this one; a crash is passed on to it after the log is
     * written.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (CrashHandler.class) {
                INSTANCE = new CrashHandler();
            }
        }
        return INSTANCE;
    }

    public void init(Application context, boolean enabled) {
        this.mContext = context;
        if (enabled) {
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            // Keeps a second init call from storing this object as its own successor, which would
            // make uncaughtException call itself endlessly.
            if (current != this) {
                mDefaultHandler = current;
            }
            Thread.setDefaultUncaughtExceptionHandler(this);
            collectDeviceInfo(this.mContext);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (e != null) {
            saveCrashInfo2File(e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            // With no earlier handler to pass the crash to, the process is ended directly.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void collectDeviceInfo(Context ctx) {
        String versionName = "6.14";
        String versionCode = "14";

        baseInfo.put("versionName", versionName);
        baseInfo.put("versionCode", versionCode);
    }

    private boolean saveCrashInfo2File(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : baseInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key)
                    .append('=')
                    .append(value)
                    .append('\n');
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Walks the cause chain, appending each cause's trace after the top-level one.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            File file = new File(DeviceUtils.getCacheDir(this.mContext), "crash");
            // Gives up without writing if the crash folder is missing and cannot be created.
            if (!file.exists() && !file.mkdirs()) return false;
            String time = String.valueOf(System.currentTimeMillis());
            // The file is named after the current epoch milliseconds, so logs sort in crash order.
            String fileName = time + ".log";
            File crashFile = new File(file, fileName);
            FileOutputStream fos = new FileOutputStream(crashFile);
            fos.write(sb.toString().getBytes());
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
