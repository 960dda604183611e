/*
 * Shows a live camera preview on a SurfaceView and tries to decode a code from one preview frame
 * at a time until one succeeds. The camera is opened in onResume and released in onPause, while
 * the surface holder arrives and leaves through the SurfaceHolder callbacks. startPreview is
 * called from both places and proceeds only when both are present, so whichever arrives second
 * starts the preview. Frames are requested with a one-shot callback, so each failed decode must
 * ask for the next frame itself.
 */
package com.mitavik.cookie.project_login.activity_1;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mitavik.cookie.project_login.R;
import com.mitavik.cookie.project_login.baseactivity.BaseActivity;

import java.io.IOException;

/**
 * 扫描设备二维码界面：相机预览帧交给ZXing解码，解出的文字作为"SN"返回（resultCode 1）
 */
public class SannerZxingActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private MultiFormatReader mMultiFormatReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanner_zxing);
        initialize();
        setEvent();
    }

    private void initialize() {
        mSurfaceView = findViewById(R.id.sv_sannerzxing);
        mMultiFormatReader = new MultiFormatReader();
        setBackVisibility(true);
        setTitle(R.string.scanner);
    }

    private void setEvent() {
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failure to open is only logged and leaves mCamera null, so no preview is started.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            //没有相机或没有相机权限
            Log.e("Tag", "相机打开失败", e);
        }
        if (mCamera != null) {
            // Rotates the displayed preview by 90 degrees for a portrait screen. The frame bytes
            // given to onPreviewFrame are not rotated.
            mCamera.setDisplayOrientation(90);
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (mCamera != null) {
            // The callback is cleared before the camera is stopped and released, so no frame is
            // delivered afterwards. mCamera is set to null so startPreview and the next onResume
            // treat it as gone.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    /**
     * 相机和预览画面都准备好后开始预览，并等待下一帧
     */
    private void startPreview() {
        if (mCamera != null && mSurfaceHolder != null) {
            try {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
                mCamera.setOneShotPreviewCallback(this);
            } catch (IOException e) {
                Log.e("Tag", "预览失败", e);
            }
        }
    }

    /**
     * 一帧预览（NV21，亮度在前）：解出码就返回，否则等下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Uses the whole frame as the crop. The first width*height bytes of an NV21 buffer are the
        // luminance plane; a 1280x720 frame, for example, reads 921600 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mMultiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra("SN", result.getText());
            setResult(1, intent);
            finish();
        } catch (ReaderException e) {
            // No code was found in this frame, so ask for one more. Without this line scanning
            // would stop after the first miss.
            camera.setOneShotPreviewCallback(this);
        } finally {
            // Runs whether or not decoding succeeded, clearing the reader's state before the next
            // frame.
            mMultiFormatReader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored so that onResume can also start the preview if the surface was
        // created first.
        mSurfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
    }
}
