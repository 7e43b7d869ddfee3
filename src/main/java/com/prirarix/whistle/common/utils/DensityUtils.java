package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.prirarix.whistle.common.app.WhistleApplication;

/**
 * Converts dp to pixels with the display metrics of the given context.
 */
public final class DensityUtils {

    /** Rounds to the nearest pixel: 16dp at density 3 gives 48. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** {width, height} of the display in pixels. */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = WhistleApplication.getInstance().getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }
}
