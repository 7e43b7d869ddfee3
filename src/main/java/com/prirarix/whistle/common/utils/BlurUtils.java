package com.prirarix.whistle.common.utils;

import android.graphics.Bitmap;

/**
 * Box blur for small bitmaps, such as a screenshot already scaled down for a frosted background.
 */
public final class BlurUtils {
    private static final int RADIUS = 6;

    /** A blurred copy: one horizontal and one vertical box pass, each channel averaged. */
    public static Bitmap blur(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        boxPass(pixels, temp, width, height, 1, width);
        boxPass(temp, pixels, height, width, width, 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its RADIUS neighbours on either side along one direction. A line has
     * `length` pixels `step` apart; lines start `lineStep` apart.
     */
    private static void boxPass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
