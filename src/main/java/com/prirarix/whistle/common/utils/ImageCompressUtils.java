/*
 * Compresses an image file. compressImageFile reads the first two bytes to choose an output
 * format, then starts an ImageCompressThread with that format; one type code is passed back
 * unchanged. saveBitmap writes a bitmap and lowers the quality until the file is under maxSize,
 * then posts the result to the application's main handler. calculateSampleSize derives a decode
 * sample size from the image bounds alone.
 */
package com.prirarix.whistle.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageCompressUtils {
    /**
     * Size limit for the written file: 204800 bytes, which is 200 KiB.
     */
    private static long maxSize = 204800;

    /**
     * saveBitmap delivers its results through the main handler. compressImageFile calls these
     * methods directly on the caller's thread for the pass-through case and for read errors.
     */
    public interface ImageCompressCallback {
        void onSuccess(String path);

        void onError(Throwable error);
    }

    // Sample size that brings the image down to about 1080x1920
    static int calculateSampleSize(String path) throws FileNotFoundException {
        int sampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        // Only the bounds are decoded because inJustDecodeBounds is set. The stream is closed in
        // finally even if decoding throws.
        FileInputStream boundsStream = new FileInputStream(path);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            try {
                boundsStream.close();
            } catch (IOException ignored) {
            }
        }
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // Landscape or square images are judged by height against 1920, and portrait images by
        // width against 1080, rounding up. For example, 4000x3000 gives ceil(3000/1920) = 2,
        // 3024x4032 gives ceil(3024/1080) = 3, and smaller images keep 1.
        if (outWidth >= outHeight) {
            if (outHeight >= 1920) {
                sampleSize = (int) Math.ceil(outHeight / 1920.0F);
            }
        } else if (outWidth >= 1080) {
            sampleSize = (int) Math.ceil(outWidth / 1080.0F);
        }
        return sampleSize;
    }

    // Starts saving with quality 80
    static void saveBitmap(WhistleApplication application, Bitmap bitmap, String destPath, Bitmap.CompressFormat format, ImageCompressCallback callback) {
        saveBitmap(application, bitmap, destPath, format, 80, callback);
    }

    public static void compressImageFile(WhistleApplication application, String sourcePath, String destPath, ImageCompressCallback callback) {
        try {
            FileInputStream fis = new FileInputStream(sourcePath);
            // read returns -1 only for an empty file. A one-byte file leaves the second byte at 0.
            byte[] buffer = new byte[2];
            int read = fis.read(buffer);
            fis.close();
            if (read != -1) {
                // The first two bytes identify the image type
                String typeCode = "";
                for (int i = 0; i < 2; i++) {
                    // Each byte is masked to 0..255 and its decimal digits are appended. For
                    // example, bytes 0x12 and 0x34 give "18" + "52" = 1852, which falls to the
                    // JPEG default.
                    typeCode = typeCode + Integer.toString(buffer[i] & 255);
                }
                // Two codes are re-encoded as PNG and one as WEBP. One code is returned as-is
                // through onSuccess with the source path, and all others are encoded as JPEG.
                switch (Integer.valueOf(typeCode).intValue()) {
                    case 6677:
                    case 13780:
                        compressAndWrite(application, sourcePath, destPath, Bitmap.CompressFormat.PNG, callback);
                        return;
                    case 7173:
                        callback.onSuccess(sourcePath);
                        return;
                    case 8273:
                        compressAndWrite(application, sourcePath, destPath, Bitmap.CompressFormat.WEBP, callback);
                        return;
                    default:
                        compressAndWrite(application, sourcePath, destPath, Bitmap.CompressFormat.JPEG, callback);
                        return;
                }
            }
            // Reached only when read returned -1, meaning the file had no bytes.
            callback.onError(new FileNotFoundException("file length < 2"));
        } catch (FileNotFoundException e) {
            callback.onError(e);
        } catch (IOException e) {
            callback.onError(e);
        }
    }

    private static void compressAndWrite(WhistleApplication application, String sourcePath, String destPath, Bitmap.CompressFormat format, ImageCompressCallback callback) {
        new ImageCompressThread(sourcePath, application, destPath, format, callback).start();
    }

    /**
     * Quality drops by 10 on each pass until the file fits, so starting from 80 means at most
     * three writes (80, 70, 60). The stop test is scale == 60, so the starting value must be 60
     * plus a multiple of 10.
     */
    static void saveBitmap(WhistleApplication application, Bitmap bitmap, String destPath, Bitmap.CompressFormat format, int scale, ImageCompressCallback callback) {
        // Each pass recreates the destination file, replacing what the previous pass wrote.
        File destFile = createFile(destPath);
        if (destFile == null) {
            callback.onError(new IOException("create dest file failed"));
            return;
        }
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);
            bitmap.compress(format, scale, outputStream);
            // Lower the quality in steps of 10 until the file is small enough or quality 60 is reached
            if (destFile.length() < maxSize || scale == 60) {
                application.mainHandler.post(new CompressSuccessRunnable(callback, destPath));
            } else {
                saveBitmap(application, bitmap, destPath, format, scale - 10, callback);
            }
        } catch (Exception e) {
            application.mainHandler.post(new CompressErrorRunnable(callback, e));
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File createFile(String path) {
        File file = null;
        // A null path returns null. An existing file is deleted and recreated; otherwise any
        // missing parent directories are made first. An IOException from createNewFile also
        // returns null.
        if (path != null) {
            File newFile = new File(path);
            try {
                if (newFile.exists()) {
                    newFile.delete();
                } else {
                    File parentFile = newFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                }
                newFile.createNewFile();
                file = newFile;
            } catch (IOException e) {
            }
        }
        return file;
    }
}
