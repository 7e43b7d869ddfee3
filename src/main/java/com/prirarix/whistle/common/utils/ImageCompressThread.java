package com.prirarix.whistle.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.io.IOException;

/**
 * Decodes the source image at a reduced sample size off the main thread, then saves it through
 * ImageCompressUtils, which posts the result to the application's main handler.
 */
final class ImageCompressThread extends Thread {
    final String sourcePath;
    final WhistleApplication application;
    final String destPath;
    final Bitmap.CompressFormat format;
    final ImageCompressUtils.ImageCompressCallback callback;

    ImageCompressThread(String sourcePath, WhistleApplication application, String destPath,
                        Bitmap.CompressFormat format, ImageCompressUtils.ImageCompressCallback callback) {
        this.sourcePath = sourcePath;
        this.application = application;
        this.destPath = destPath;
        this.format = format;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = ImageCompressUtils.calculateSampleSize(sourcePath);
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
            if (bitmap == null) {
                throw new IOException("decode failed: " + sourcePath);
            }
            ImageCompressUtils.saveBitmap(application, bitmap, destPath, format, callback);
            bitmap.recycle();
        } catch (IOException e) {
            application.mainHandler.post(new CompressErrorRunnable(callback, e));
        }
    }
}
