package com.prirarix.whistle.common.utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of an image that ImageLoader already holds in its disk cache.
 */
public final class CachedImage {
    public final byte[] data;

    CachedImage(byte[] data) {
        this.data = data;
    }

    /** Null when the URL is not in the disk cache or the cached file cannot be read. */
    public static CachedImage get(String url) {
        File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
        if (file == null) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try {
            InputStream in = new FileInputStream(file);
            try {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        return null;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            return new CachedImage(data);
        } catch (IOException e) {
            return null;
        }
    }
}
