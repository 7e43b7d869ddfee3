/*
 * Image-loader callback for the welcome screen. When one image load completes, it logs the time
 * elapsed since startTime. It then displays the primary and secondary images into their views,
 * each only when its URL is set and cachedImageFiles maps it to a file that exists. The start,
 * failure and cancel callbacks do nothing, so these two displays are triggered only by a completed
 * load.
 */
package com.prirarix.whistle.module.welcome.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prirarix.whistle.common.utils.AppLogger;

final class BackgroundImageLoadingListener implements ImageLoadingListener {
    final WelcomeActivity activity;
    /**
     * Taken by the caller before the load begins; the log in onLoadingComplete subtracts it from
     * the current time.
     */
    final long startTime;
    /**
     * Reused for both follow-up displays so they share the same display settings.
     */
    final DisplayImageOptions options;

    BackgroundImageLoadingListener(WelcomeActivity activity, long startTime, DisplayImageOptions options) {
        this.activity = activity;
        this.startTime = startTime;
        this.options = options;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        AppLogger.debug("mq", "decode time : " + (System.currentTimeMillis() - this.startTime));
        // Show the primary image only if its URL is non-empty, has an entry in the cache map, and
        // that cached file is still on disk. A missing entry or a deleted file skips it.
        if (!(TextUtils.isEmpty(this.activity.primaryImageUrl) || this.activity.cachedImageFiles.get(this.activity.primaryImageUrl) == null || !this.activity.cachedImageFiles.get(this.activity.primaryImageUrl).exists())) {
            ImageLoader.getInstance().displayImage(this.activity.primaryImageUrl, this.activity.primaryImageView, this.options);
        }
        // Same three checks for the secondary image, written as an early return instead of a
        // wrapped block.
        if (TextUtils.isEmpty(this.activity.secondaryImageUrl) || this.activity.cachedImageFiles.get(this.activity.secondaryImageUrl) == null || !this.activity.cachedImageFiles.get(this.activity.secondaryImageUrl).exists()) {
            return;
        }
        ImageLoader.getInstance().displayImage(this.activity.secondaryImageUrl, this.activity.secondaryImageView, this.options);
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }
}
