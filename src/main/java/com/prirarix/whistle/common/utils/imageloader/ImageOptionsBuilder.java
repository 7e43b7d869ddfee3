package com.prirarix.whistle.common.utils.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Builds display options from a placeholder (0 for none) and a corner radius in pixels (0 for
 * square corners). With imageWidth and imageHeight set, loaded images are scaled to that size
 * before they are cached and shown.
 */
public final class ImageOptionsBuilder {
    final int placeholder;
    final int cornerRadius;
    public int imageWidth;
    public int imageHeight;

    public ImageOptionsBuilder(int placeholder, int cornerRadius) {
        this.placeholder = placeholder;
        this.cornerRadius = cornerRadius;
    }

    public DisplayImageOptions build() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (cornerRadius > 0) {
            builder.displayer(new WSHeadDisplayer(cornerRadius));
        }
        if (imageWidth > 0 && imageHeight > 0) {
            builder.preProcessor(new ScaleProcessor(imageWidth, imageHeight));
        }
        return builder.build();
    }

    /** Scales a decoded image to a fixed size. */
    static final class ScaleProcessor implements BitmapProcessor {
        final int width;
        final int height;

        ScaleProcessor(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public Bitmap process(Bitmap bitmap) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
    }
}
