package com.gs.android.qrcodeimpl.zxing;

import android.app.Fragment;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.gs.android.qrcodeimpl.zxing.util.CodeUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the back camera into the fragment's SurfaceView while the fragment is resumed, decodes
 * preview frames one at a time off the main thread, and hands each QR text found to the
 * OnCaptureCallback until it takes one. The torch view, when given, switches the flashlight.
 */
@SuppressWarnings("deprecation")
public class CaptureHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final Fragment fragment;
    private final SurfaceView surfaceView;
    private final View torchView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService decoder;
    private OnCaptureCallback onCaptureCallback;
    private Camera camera;
    private boolean hasSurface;
    private boolean resumed;
    private boolean taken;

    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
        this.fragment = fragment;
        this.surfaceView = surfaceView;
        this.torchView = torchView;
    }

    public void setOnCaptureCallback(OnCaptureCallback onCaptureCallback) {
        this.onCaptureCallback = onCaptureCallback;
    }

    public void onCreate() {
        decoder = Executors.newSingleThreadExecutor();
        surfaceView.getHolder().addCallback(this);
        if (torchView != null) {
            torchView.setOnClickListener(v -> switchTorch());
        }
    }

    public void onResume() {
        resumed = true;
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    public void onDestroy() {
        surfaceView.getHolder().removeCallback(this);
        closeCamera();
        if (decoder != null) {
            decoder.shutdownNow();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    /**
     * A camera that can't be opened (none, or taken by another app) leaves the preview empty.
     */
    private void openCamera(SurfaceHolder holder) {
        if (camera != null || taken) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private int displayOrientation() {
        int degrees = 0;
        switch (fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(0, info);
        } catch (RuntimeException e) {
            return (90 - degrees + 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        if (camera == null || taken) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        if (data == null || data.length < width * height) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        decoder.execute(() -> {
            final String text = CodeUtils.parseCode(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
            mainHandler.post(() -> onDecoded(text));
        });
    }

    private void onDecoded(String text) {
        if (taken) {
            return;
        }
        if (text != null && onCaptureCallback != null && onCaptureCallback.onResultCallback(text)) {
            taken = true;
            closeCamera();
        } else if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void switchTorch() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        torchView.setSelected(!on);
    }
}
