package com.prirarix.whistle.module.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * The back camera of the scanner: it shows its preview on the scanner's surface and hands single
 * preview frames to a decoding handler.
 */
public final class CameraManager implements Camera.PreviewCallback {
    final Context context;
    public final ConfigManager configManager = new ConfigManager();
    Camera camera;
    boolean previewing;
    Handler previewHandler;
    int previewMessage;

    public CameraManager(Context context) {
        this.context = context;
    }

    public boolean isOpen() {
        return camera != null;
    }

    /** Opens the camera onto the surface; an IOException when there is no camera to open. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = Camera.open();
        if (theCamera == null) {
            throw new IOException("no camera");
        }
        camera = theCamera;
        camera.setPreviewDisplay(holder);
        // the scanner is portrait, the camera's picture landscape
        camera.setDisplayOrientation(90);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getSize(configManager.screenResolution);
        Camera.Size size = camera.getParameters().getPreviewSize();
        configManager.cameraResolution.set(size.width, size.height);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        previewHandler = null;
    }

    /** The next preview frame goes to handler as message what: the data, width in arg1, height in arg2. */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler handler = previewHandler;
        if (handler != null) {
            previewHandler = null;
            handler.obtainMessage(previewMessage, configManager.cameraResolution.x,
                    configManager.cameraResolution.y, data).sendToTarget();
        }
    }

    /** Sizes of the screen and of the camera's preview frames, in pixels. */
    public static final class ConfigManager {
        public final Point screenResolution = new Point();
        final Point cameraResolution = new Point();
    }
}
