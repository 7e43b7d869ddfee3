/*
 * Runs the QR scanning screen: a camera preview with an animated scan line, an album button that
 * decodes a picked image, and results returned to a JS SDK caller. Camera start needs both a
 * preview surface (hasSurface, set by the SurfaceHolder callbacks) and camera permission
 * (permissionGranted, set by CameraPermissionCallback), and whichever arrives last calls
 * initCamera. initCamera opens the camera, creates the DecodeActivityHandler that decode threads
 * report to, and maps the on-screen crop view into framingRect. onPause releases the camera and
 * onResume starts it again; a finish broadcast closes the screen.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.Constants;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.browser.sdk.BrowserProxy;
import com.prirarix.whistle.module.qrcode.camera.CameraManager;
import com.prirarix.whistle.module.qrcode.utils.DecodeActivityHandler;
import com.prirarix.whistleui.PermissionUtils;
import com.prirarix.whistleui.WhistleIconFont;

import java.io.IOException;
import java.lang.reflect.Field;

public class QRDecodeActivity extends IphoneTitleBarActivity implements SurfaceHolder.Callback {
    private static final String TAG = QRDecodeActivity.class.getSimpleName();

    SurfaceView previewView;
    private View cropView;
    private View animView;
    private RelativeLayout captureContainer;

    /**
     * Receives decode results. It may be null until initCamera runs or a refusal path installs a
     * handler built without the camera.
     */
    public DecodeActivityHandler handler;
    /**
     * Scan area in camera-resolution coordinates, computed in initCamera and null until the camera
     * opens.
     */
    public Rect framingRect;
    public CameraManager cameraManager;

    /**
     * True between surfaceCreated and surfaceDestroyed; together with permissionGranted it decides
     * when initCamera may run.
     */
    boolean hasSurface;
    /**
     * Set by CameraPermissionCallback and cleared when camera setup fails; onPause releases the
     * camera only while it is true.
     */
    boolean permissionGranted;

    /**
     * Read from intent extras: fromJsSdk makes results go back through setResult, and fromScanGun
     * hides the album button.
     */
    public boolean fromJsSdk;
    public boolean fromScanGun;

    /**
     * Passed unchanged to every DecodeActivityHandler built here and in the permission and retry
     * listeners.
     */
    int decodeFormats = 768;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver scanFinishReceiver = new ScanFinishReceiver(this);

    // the "decoding" dialog of an album image, which DecodeActivityHandler closes
    public Dialog loadingDialog;

    @Override
    public Dialog showLoadingDialog(String text, boolean cancelable) {
        // Overrides the base method only to remember the dialog it returns.
        loadingDialog = super.showLoadingDialog(text, cancelable);
        return loadingDialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.framingRect = null;
        this.hasSurface = false;
        this.permissionGranted = false;
        this.fromJsSdk = getIntent().hasExtra("from_js_sdk");
        this.fromScanGun = getIntent().hasExtra("key_from_scan_gun");
        // Defaults to cancelled, so leaving without a result reports RESULT_CANCELED;
        // returnTextResult and returnStatusResult replace it for JS SDK callers.
        setResult(RESULT_CANCELED);
        rightView.setVisibility(fromScanGun ? View.GONE : View.VISIBLE);
        // 保持Activity处于唤醒状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_decode_layout);
        super.setTitleNameColor(R.color.WhiteColor);
        setIphoneTitle(R.string.read_qrcode);
        getTitleBarDivider().setVisibility(View.GONE);
        super.setTitleBgColor(getResources().getColor(android.R.color.transparent));
        this.fullScreenContent();
        this.previewView = (SurfaceView)this.findViewById(R.id.capture_preview);
        this.captureContainer = (RelativeLayout)this.findViewById(R.id.capture_container);
        this.cropView = this.findViewById(R.id.capture_crop_view);
        this.cameraManager = new CameraManager(this);
        this.animView = this.findViewById(R.id.capture_anim_view);
        // The scan line slides from 244 dp above its resting place down to it, restarting every
        // 1.2 s with no limit, since a repeat count of -1 means infinite.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, (float)(-DensityUtils.dip2px(this, 244.0F)), 0.0F);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(TranslateAnimation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1200L);
        this.animView.startAnimation(animation);
        // Camera start waits on the outcome; CameraPermissionCallback sets permissionGranted and
        // may call initCamera.
        this.requestPermission(new String[]{"android.permission.CAMERA"}, new CameraPermissionCallback(this));
        BroadcastUtils.registerReceiver(this.scanFinishReceiver, "com.prirarix.whistle.action_activity_qrcode_scan_finish");
    }

    protected View createRightView() {
        TextView icon = this.generateTextRightView(R.string.add_activity_albumSelect);
        icon.setTextColor(this.getResources().getColorStateList(R.color.select_white_menu_btn));
        // The album result is decoded through DecodeCallbackListener and DecodeRunnable.
        icon.setOnClickListener(new AlbumSelectListener(this));
        return icon;
    }

    protected View createLeftView() {
        TextView icon = (TextView)this.generateDefaultLeftView();
        icon.setTextColor(this.getResources().getColorStateList(R.color.select_white_menu_btn));
        IconicsDrawable arrow_down = new IconicsDrawable(this, WhistleIconFont.Icon.ico_front_back).sizeDp(14).color(this.getResources().getColorStateList(R.color.select_white_menu_btn));
        arrow_down.setBounds(0, 0, arrow_down.getMinimumWidth(), arrow_down.getMinimumHeight());
        icon.setCompoundDrawables(arrow_down, null, null, null);
        return icon;
    }

    protected void onResume() {
        super.onResume();
        // This also runs on first start; if no surface exists yet, the callback registered here
        // defers camera start to surfaceCreated.
        this.initCameraIfReady();
    }

    /**
     * Starts the camera now when surface and permission are both ready; with a surface but no
     * permission it waits for CameraPermissionCallback, and without a surface it registers for
     * surfaceCreated.
     */
    public final void initCameraIfReady() {
        if(this.hasSurface) {
            if(this.permissionGranted) {
                this.initCamera(this.previewView.getHolder());
            }
        } else {
            this.previewView.getHolder().addCallback(this);
        }
    }

    /**
     * Stops live decoding: marks the handler DONE, stops the preview, asks the decode thread to
     * quit and waits up to 500 ms for it, then drops pending success and failure messages so none
     * arrive after release. The camera driver is closed whether or not a handler exists.
     */
    public final void releaseCamera() {
        if(this.handler != null) {
            handler.state = DecodeActivityHandler.State.DONE;
            if(handler.cameraManager != null) {
                handler.cameraManager.stopPreview();
            }

            Message.obtain(handler.decodeThread.getHandler(), R.id.quit).sendToTarget();

            try {
                handler.decodeThread.join(500L);
            } catch (InterruptedException ignored) {
                ;
            }

            handler.removeMessages(R.id.decode_succeeded);
            handler.removeMessages(R.id.decode_failed);
        }

        this.cameraManager.closeDriver();
        // Without a surface, the callback added in initCameraIfReady is removed here, and onResume
        // adds it again.
        if(!this.hasSurface) {
            this.previewView.getHolder().removeCallback(this);
        }

    }

    protected void onPause() {
        // initCamera is only reached with permission granted, so the release is skipped without
        // it.
        if(this.permissionGranted) {
            this.releaseCamera();
        }

        super.onPause();
    }

    protected void onDestroy() {
       if(this.handler != null) {
            // Drops queued messages and callbacks so none reach the handler after the activity is
            // gone.
            this.handler.removeCallbacksAndMessages(null);
        }

        if(this.animView.getAnimation() != null) {
            this.animView.getAnimation().cancel();
            this.animView.clearAnimation();
        }

        // CANCEL is broadcast on every destroy, whatever result was set before.
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_open_scan_has_result", Integer.valueOf(BrowserProxy.OpenScanState.CANCEL.getType()));
        BroadcastUtils.unregisterReceiver(this.scanFinishReceiver);
        super.onDestroy();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera rejects it with IllegalStateException.
        if(holder == null) {
            AppLogger.error(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }

        this.hasSurface = true;
        if(this.permissionGranted) {
            // Camera start is posted to the main handler instead of running inside the callback;
            // without permission, CameraPermissionCallback.onGranted starts it instead.
            this.application.mainHandler.post(new SurfaceReadyRunnable(this, holder));
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // This only clears the flag; the camera itself is released in onPause.
        this.hasSurface = false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Sets the scanned text as the result for a JS SDK caller; for other callers it leaves the
     * current result untouched.
     */
    public final void returnTextResult(String result) {
        if(this.fromJsSdk) {
            Intent intent = new Intent();
            intent.putExtra(Constants.EXTRA_IS_JS_SDK_RESULT, true);
            intent.putExtra(Constants.EXTRA_RESULT_TYPE, Constants.RESULT_TYPE_SCAN_TEXT);
            intent.putExtra(Constants.EXTRA_SCAN_TEXT, result);
            this.setResult(RESULT_OK, intent);
        }

    }

    /**
     * Like returnTextResult, but reports a success flag; it is used by the scan-finish broadcast
     * and by the outcome of request 10101.
     */
    public final void returnStatusResult(boolean success) {
        if(this.fromJsSdk) {
            Intent intent = new Intent();
            intent.putExtra(Constants.EXTRA_IS_JS_SDK_RESULT, true);
            intent.putExtra(Constants.EXTRA_RESULT_TYPE, Constants.RESULT_TYPE_STATUS);
            intent.putExtra(Constants.EXTRA_STATUS, success);
            this.setResult(RESULT_OK, intent);
        }

    }

    /**
     * Opens the camera on the given surface, then creates the camera-backed handler and
     * framingRect. A call while the camera is already open is only logged, and an IOException or
     * RuntimeException during setup shows the permission dialog instead.
     */
    void initCamera(SurfaceHolder surfaceHolder) {
        if(surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        } else if(this.cameraManager.isOpen()) {
            AppLogger.warn(TAG, "initCamera() while already open -- late SurfaceView callback?");
        } else {
            try {
                this.cameraManager.openDriver(surfaceHolder);
                this.handler = new DecodeActivityHandler(this, this.cameraManager, this.decodeFormats);
                int resolutionY = this.cameraManager.configManager.screenResolution.y;
                int W = this.cameraManager.configManager.screenResolution.x;
                int[] location = new int[2];
                this.cropView.getLocationInWindow(location);
                int hLeft = location[0];
                // The status bar height is subtracted so the top is measured from below it; the
                // height is 0 if the lookup fails.
                int hTop = location[1] - this.getStatusBarHeight();
                int hWidth = this.cropView.getWidth();
                int hHeight = this.cropView.getHeight();
                int vWidth = this.captureContainer.getWidth();
                int vHeight = this.captureContainer.getHeight();
                // View x maps onto resolution.y and view y onto resolution.x, multiplying before
                // dividing and truncating. Example: resolution x=1920, y=1080, container 540x960,
                // crop at left 70, top 200, size 400x400 gives left 70*1080/540=140, top
                // 200*1920/960=400, width 1080*400/540=800, height 1920*400/960=800, so the rect
                // is (140,400,940,1200).
                int rect_h_left = hLeft * resolutionY / vWidth;
                int rect_v_top = hTop * W / vHeight;
                int rect_h = resolutionY * hWidth / vWidth;
                int rect_v = W * hHeight / vHeight;
                this.framingRect = new Rect(rect_h_left, rect_v_top, rect_h_left + rect_h, rect_v_top + rect_v);
            } catch (IOException ioe) {
                AppLogger.warn(TAG, ioe);
                this.showPermissionDeniedDialog();
            } catch (RuntimeException re) {
                AppLogger.error(TAG, "Unexpected error initializing camera", re);
                this.showPermissionDeniedDialog();
            }

        }
    }

    private void showPermissionDeniedDialog() {
        // Clearing the flag makes onPause skip the release; the dialog's button installs a
        // camera-less handler through RetryDecodeListener.
        this.permissionGranted = false;
        WhistleUtils.showSingleButtonDialog(this, this.getString(R.string.tips), this.getString(R.string.permission_not_get_msg, new Object[]{PermissionUtils.getPermissionName(this, "android.permission.CAMERA")}), this.getString(R.string.ok_ok), false, new RetryDecodeListener(this));
    }

    /**
     * Queues R.id.restart_preview for the handler after delay milliseconds, and is ignored while
     * handler is null.
     */
    public final void restartPreviewDelayed(long delay) {
        if(this.handler != null) {
            this.handler.sendEmptyMessageDelayed(R.id.restart_preview, delay);
        }

    }

    /**
     * Reads the internal status_bar_height dimen id through reflection and resolves it to pixels;
     * on any failure it prints the stack trace and returns 0.
     */
    private int getStatusBarHeight() {
        int result = 0;

        try {
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int x = Integer.parseInt(field.get(dimen).toString());
            result = this.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result of request 10101 is forwarded to a JS SDK caller as a status; other request
        // codes are ignored.
        switch(requestCode) {
            case 10101:
                if(resultCode == RESULT_OK) {
                    this.returnStatusResult(true);
                } else {
                    this.returnStatusResult(false);
                }
            default:
                break;
        }
    }
}
