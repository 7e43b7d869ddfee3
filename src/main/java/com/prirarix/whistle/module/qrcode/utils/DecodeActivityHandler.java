package com.prirarix.whistle.module.qrcode.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.qrcode.camera.CameraManager;
import com.prirarix.whistle.module.qrcode.decode.QrCodeDecoder;
import com.prirarix.whistle.module.qrcode.decode.QrDecodeThread;
import com.prirarix.whistle.module.qrcode.view.QRDecodeActivity;

/**
 * The scanner's decoding loop on the main thread: with a camera it keeps handing preview frames
 * to its decode thread until one holds a QR code; without one it only takes the results of
 * images picked from the album. A code found ends the scanner: the JS SDK caller gets the text,
 * others go where QrCodeDecoder leads.
 */
public final class DecodeActivityHandler extends Handler {
    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    final QRDecodeActivity activity;
    public final CameraManager cameraManager;
    public QrDecodeThread decodeThread;
    public State state;

    public DecodeActivityHandler(QRDecodeActivity activity, CameraManager cameraManager, int decodeFormats) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new QrDecodeThread(this);
        decodeThread.start();
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    /** No camera: only results of album images arrive. */
    public DecodeActivityHandler(QRDecodeActivity activity, int decodeFormats) {
        this.activity = activity;
        this.cameraManager = null;
        state = State.DONE;
    }

    void restartPreviewAndDecode() {
        if (cameraManager != null && state != State.DONE) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            dismissLoadingDialog();
            Result result = (Result) message.obj;
            if (activity.fromJsSdk) {
                activity.returnTextResult(result.getText());
            } else {
                new QrCodeDecoder(activity).onResult(result);
            }
            activity.finish();
        } else if (message.what == R.id.decode_failed) {
            if (state == State.PREVIEW) {
                // that frame held no code: try the next one
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            } else {
                // a picked image held no code: the camera scans again
                dismissLoadingDialog();
                ToastUtils2.show("未发现二维码");
                activity.initCameraIfReady();
            }
        }
    }

    void dismissLoadingDialog() {
        Dialog dialog = activity.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
