/*
 * Shows a notice image that FileDownloader fetches for the detail screen. It shows a default
 * placeholder while the download starts and on failure. On finish it sizes the ImageView from the
 * file's bounds and hands the file URI to Universal Image Loader.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.DensityUtils2;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;

final class NoticeImageLoadCallback implements FileDownloader.DownloadCallback {
    final NoticeDetailActivity activity;
    final ImageView imageView;

    NoticeImageLoadCallback(NoticeDetailActivity NoticeDetailActivity, ImageView imageView) {
        this.activity = NoticeDetailActivity;
        this.imageView = imageView;
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onStart() {
        this.imageView.setImageResource(R.drawable.notice_img_default);
    }

    @Override
    public final void onFinish(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are decoded, not the pixels, so measuring a large image allocates no
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Scale the image to the screen width minus the side margins, keeping its aspect ratio
        int width = DensityUtils2.getScreenSize(this.activity).x - DensityUtils.dip2px(this.activity, 32.0f);
        // For example, a 1080 px screen at density 3 gives width 1080 - 96 = 984. A 2000×1000
        // image then gives f = 0.492 and height 492.
        float f = ((float) width) / ((float) options.outWidth);
        int height = (int) (((float) options.outHeight) * f);
        this.imageView.getLayoutParams().width = width;
        this.imageView.getLayoutParams().height = height;
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (!path.startsWith("file://")) {
            path = ImageDownloader.Scheme.FILE.wrap(path);
        }
        ImageLoader.getInstance().displayImage(path, this.imageView, ImageLoaderUtils.noticeImageOptions);
    }

    @Override
    public final void onFailure(String message) {
        this.imageView.setImageResource(R.drawable.notice_img_default);
    }
}
