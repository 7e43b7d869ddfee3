/*
 * Receives image-loader events for a BrowserImgPopup and passes the outcome to it. On failure it
 * sets the popup's loadFailed flag; on success it stores the bitmap and starts QR decoding. In
 * both cases it then sends "BC_LOAD_FINISH" so that a save waiting in BrowserImgPopup.saveToAlbum
 * can go ahead.
 */
package com.prirarix.whistle.module.browser.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;

public final class ImageLoadingCallback implements ImageLoadingListener {
    final BrowserImgPopup popup;

    public ImageLoadingCallback(BrowserImgPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onLoadingStarted(String uri, View view) {
    }

    @Override
    public final void onLoadingFailed(String uri, View view, FailReason reason) {
        AppLogger.error(BrowserImgPopup.TAG, "image loader failed --> " + popup.imageUrl);
        // The flag is set before the broadcast so that a waiting save sees the failure when it
        // wakes.
        popup.loadFailed = true;
        BroadcastUtils.sendBroadcast("BC_LOAD_FINISH");
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        AppLogger.error(BrowserImgPopup.TAG, "image loader complete --> " + popup.imageUrl);
        // The bitmap is stored before the broadcast so that a pending saveToAlbum finds it
        // non-null; QR decoding runs on its own thread and does not delay the broadcast.
        popup.bitmap = bitmap;
        popup.decodeQrCode(bitmap);
        BroadcastUtils.sendBroadcast("BC_LOAD_FINISH");
    }

    @Override
    public final void onLoadingCancelled(String uri, View view) {
    }

}
