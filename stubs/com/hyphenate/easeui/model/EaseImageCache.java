package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Stand-in for EaseUI's image cache: chat thumbnails by path, the least recently used dropped past an eighth of the heap. */
public class EaseImageCache {
    static final class BitmapCache extends LruCache<String, Bitmap> {
        BitmapCache(int maxKilobytes) {
            super(maxKilobytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    }

    static final EaseImageCache instance = new EaseImageCache();

    final BitmapCache cache = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

    public static EaseImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String path) {
        return cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        cache.put(path, bitmap);
    }
}
