package com.prirarix.whistle.common.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prirarix.whistle.R;

/**
 * The app's Universal Image Loader set-up and the display options its screens share. Every set
 * caches in memory and on disk.
 */
public final class ImageLoaderUtils {
    /** Pictures without a placeholder (gifts, logos, message images). */
    public static final DisplayImageOptions defaultOptions = build(0);
    /** Notice pictures, showing the notice placeholder while loading or failed. */
    public static final DisplayImageOptions noticeImageOptions = build(R.drawable.notice_img_default);
    /** App icons, showing the default app icon while loading or failed. */
    public static final DisplayImageOptions appIconOptions = build(R.drawable.app_default);
    /** User heads, showing the default head background while loading or failed. */
    public static final DisplayImageOptions defaultHeadOptions = build(R.drawable.custom_head_bg_default);
    /** A gift's picture on its detail screen, the school logo and picture in the main title. */
    public static final DisplayImageOptions detailOptions = defaultOptions;
    public static final DisplayImageOptions LOGO_OPTIONS = defaultOptions;
    public static final DisplayImageOptions TITLE_IMAGE_OPTIONS = defaultOptions;
    /** The app icons of the card search and of the main page's list. */
    public static final DisplayImageOptions displayOptions = appIconOptions;
    public static final DisplayImageOptions LIST_OPTIONS = appIconOptions;

    private static DisplayImageOptions build(int placeholder) {
        return new ImageOptionsBuilder(placeholder, 0).build();
    }

    public static void init(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    /** Stops starting loads, for example while a list flings. */
    public static void pause() {
        ImageLoader.getInstance().pause();
    }

    public static void resume() {
        ImageLoader.getInstance().resume();
    }

    public static void displayImage(ImageView imageView, String url) {
        displayImage(url, imageView, defaultOptions, null);
    }

    public static void displayImage(ImageView imageView, String url, DisplayImageOptions options) {
        displayImage(url, imageView, options, null);
    }

    public static void displayImage(ImageView imageView, String url, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(url, imageView, options, listener);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }
}
