/*
 * Drives a Camera passed to the constructor through the surface holder callbacks. surfaceCreated
 * starts the preview, and surfaceChanged stops it and starts it again on the new surface.
 * surfaceDestroyed stops the camera, releases it and drops the reference. A view built without a
 * camera does nothing in every callback.
 */
package com.alletra.qingmei.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview in portrait. The camera is released when the surface goes away, and
 * CameraActivity opens it again on resume. Camera errors are logged, not thrown.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    private Camera mCamera;

    public CameraPreview(Context context) {
        this(context, (AttributeSet) null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering here means every constructor gets the callbacks.
        getHolder().addCallback(this);
    }

    public CameraPreview(Context context, Camera camera) {
        // Chains through the one-argument constructor, so the callback is registered before the
        // camera is stored.
        this(context);
        mCamera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Skips work when there is no camera or the holder has no surface yet.
        if (mCamera == null || holder.getSurface() == null) return;
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            Log.e(TAG, "stopPreview: " + e.getMessage());
        }
        startPreview(holder);
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) return;
        try {
            // Sets the 90 degree turn again on each start, so a restart after a surface change
            // keeps portrait.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "startPreview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera == null) return;
        try {
            mCamera.stopPreview();
            mCamera.release();
        } catch (Exception e) {
            Log.e(TAG, "release: " + e.getMessage());
        }
        // Cleared even when stopPreview or release throws, so later callbacks skip a camera that
        // may already be released.
        mCamera = null;
    }
}
