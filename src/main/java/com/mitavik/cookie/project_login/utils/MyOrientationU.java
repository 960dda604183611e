/*
 * Turns rotation-vector sensor events into a compass heading and reports it only when it moves by
 * more than a degree. start registers with the SensorManager, and each event becomes a rotation
 * matrix and then an azimuth. stop unregisters. The last reported heading survives a stop and a
 * later start.
 */
package com.mitavik.cookie.project_login.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器：手机朝向（0~360 度，正北为 0）变化超过 1 度时在主线程回调 onChanged。
 * 没有旋转矢量传感器的手机不回调。
 */
public class MyOrientationU implements SensorEventListener {
    private final SensorManager mSensorManager;
    private final float[] mRotationMatrix = new float[9];
    private final float[] mOrientation = new float[3];
    /**
     * This starts as NaN, so the first event always reaches the listener.
     */
    private float mLastX = Float.NaN;
    private OnOrientationListener mOnOrientationListener;

    public MyOrientationU(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        mOnOrientationListener = onOrientationListener;
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
        SensorManager.getOrientation(mRotationMatrix, mOrientation);
        // getOrientation gives the azimuth in radians from -π to π, and adding 360 then taking the
        // remainder maps -90° to 270° and keeps 90° at 90°.
        float x = (float) ((Math.toDegrees(mOrientation[0]) + 360) % 360);
        // The difference is taken directly, so a move from 359.5 to 0.5 measures 359 and is
        // reported.
        if (Float.isNaN(mLastX) || Math.abs(x - mLastX) > 1) {
            mLastX = x;
            if (mOnOrientationListener != null) {
                mOnOrientationListener.onChanged(x);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onChanged(float x);
    }
}
