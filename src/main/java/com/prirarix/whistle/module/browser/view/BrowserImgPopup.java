/*
 * Backs the image popup that appears when an image is chosen in the browser: it holds the image's
 * bitmap, or the load state while the bitmap is still arriving, and can save that bitmap to the
 * system gallery. saveToAlbum saves at once if the bitmap is present, reports failure if loading
 * failed, and otherwise shows a progress dialog and registers a receiver for the "BC_LOAD_FINISH"
 * broadcast that ImageLoadingCallback sends once loading ends. decodeQrCode runs QR detection on a
 * background thread, and onQrResult reveals anchorView when a code is found.
 */
package com.prirarix.whistle.module.browser.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.google.zxing.Result;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.qrcode.decode.QrDecodeThread;

public class BrowserImgPopup {
    static final String TAG = BrowserImgPopup.class.getSimpleName();

    public Activity activity;
    public Bitmap bitmap;
    public PopupWindow popupWindow;
    Dialog progressDialog;
    public Result qrResult;
    public View anchorView;
    public String imageUrl;
    /**
     * Set only by ImageLoadingCallback.onLoadingFailed; saveToAlbum checks it after the bitmap so
     * that a bitmap already present always wins.
     */
    public boolean loadFailed;

    /**
     * Saves the loaded image to the gallery; while the image is still loading,
     * shows a progress dialog and waits for the load-finished broadcast.
     */
    static void saveToAlbum(BrowserImgPopup popup) {
        if (popup.bitmap != null) {
            Bitmap bitmap = popup.bitmap;
            // Empty title and description strings are passed, so the gallery entry gets no
            // caption.
            MediaStore.Images.Media.insertImage(popup.activity.getContentResolver(), bitmap, "", "");
            AppLogger.error(TAG, "save to album finish --> " + popup.imageUrl);
            ToastUtils2.show(popup.activity.getString(R.string.image_copy, "系统相册"));
            // Balances the registration made in the waiting branch below, so a save that had to
            // wait does not stay subscribed to later load broadcasts.
            BroadcastUtils.unregisterReceiver(popup.receiver);
        } else if (popup.loadFailed) {
            ToastUtils2.show(popup.activity, R.string.image_copy_failure);
        } else {
            // Third branch: the bitmap is not here yet and loading has not failed, so the save is
            // deferred until "BC_LOAD_FINISH" arrives.
            popup.progressDialog = WhistleUtils.showLoadingDialog(popup.activity, "", Boolean.valueOf(true));
            BroadcastUtils.registerReceiver("BC_LOAD_FINISH", popup.receiver);
        }
    }

    static void showAnchorView(BrowserImgPopup popup) {
        // The anchor is only revealed while the popup is on screen, so a QR result that arrives
        // after the popup is dismissed changes nothing.
        if (popup.popupWindow != null && popup.popupWindow.isShowing() && popup.anchorView != null) {
            popup.anchorView.setVisibility(View.VISIBLE);
        }
    }

    /** Saves the image to the gallery, now or once it has loaded. */
    final void saveImage() {
        saveToAlbum(this);
    }

    /** The image holds a QR code: the popup offers to open it. */
    final void onQrResult() {
        showAnchorView(this);
    }

    public BrowserImgPopup(Activity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.loadFailed = false;
    }
    /**
     * The handler and its decoder are attached before start(), so the worker thread has somewhere
     * to deliver its result from its first run.
     */
    @SuppressWarnings("deprecation")
	public final void decodeQrCode(Bitmap bitmap) {
        QrDecodeThread qrDecodeThread = new QrDecodeThread(bitmap);
        QrDecodeHandler qrDecodeHandler = new QrDecodeHandler();
        qrDecodeHandler.qrDecoder = new ScanMenuQrDecoder(this, activity);
        qrDecodeThread.handler = qrDecodeHandler;
        qrDecodeThread.start();
    }

    /**
     * Registered in saveToAlbum only while a save is waiting for the image, and unregistered again
     * once a save succeeds.
     */
    BroadcastReceiver receiver = new PopupDismissReceiver(this);
}
