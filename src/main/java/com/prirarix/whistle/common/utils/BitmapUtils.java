package com.prirarix.whistle.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class BitmapUtils {

    /**
     * Decodes the file, halving its size while both sides stay at least the requested ones.
     * Null when the file is no image.
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Draws the drawable, nine-patch or not, into a bitmap of exactly the given size. */
    public static Bitmap decodeResource(Resources resources, int resId, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable drawable = resources.getDrawable(resId);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Keeps the source only where the mask, of the same size, is opaque (a chat bubble's shape). */
    public static Bitmap maskBitmap(Bitmap source, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** Black-on-white QR code of the text; null when the text cannot be encoded. */
    public static Bitmap createQRCode(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Writes the image, brought down to about 1080x1920, as JPEG of quality 80 to destPath. Returns
     * false when the source cannot be read or the file not written.
     */
    public static boolean compress(String sourcePath, String destPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = ImageCompressUtils.calculateSampleSize(sourcePath);
            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
            if (bitmap == null) {
                return false;
            }
            File dest = new File(destPath);
            dest.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(dest);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}
