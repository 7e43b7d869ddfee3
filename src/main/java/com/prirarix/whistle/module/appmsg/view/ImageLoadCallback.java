package com.prirarix.whistle.module.appmsg.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A loaded message image fills the width of the page, keeping its proportions.
 */
final class ImageLoadCallback extends SimpleImageLoadingListener {
    final AppMessageDetailActivity activity;
    final ImageView imageView;

    ImageLoadCallback(AppMessageDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        imageView.getLayoutParams().height = width * bitmap.getHeight() / bitmap.getWidth();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.requestLayout();
    }
}
