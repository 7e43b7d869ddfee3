/*
 * Runs initCamera with the holder captured in surfaceCreated; it is posted to the main handler
 * once a surface exists and permission is granted.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.view.SurfaceHolder;

final class SurfaceReadyRunnable implements Runnable {
    final QRDecodeActivity activity;
    final SurfaceHolder holder;

    SurfaceReadyRunnable(QRDecodeActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    public final void run() {
        this.activity.initCamera(this.holder);
    }
}
