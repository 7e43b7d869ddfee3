package com.prirarix.whistleui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prirarix.whistle.common.utils.DensityUtils2;

/**
 * Colours the status bar.
 */
public final class StatusBarUtil {
    // Colours the status bar with color darkened by alpha (0 keeps it, 255 makes it black). From
    // API 21 the window paints it; on API 19 and 20 a StatusBarView is laid over the translucent bar.
    public static void setColor(Activity activity, int color, int alpha) {
        int shaded = shade(color, alpha);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(shaded);
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(StatusBarView.VIEW_TAG);
        if (bar == null) {
            bar = new StatusBarView(activity);
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.getStatusBarHeight(activity)));
        }
        bar.setBackgroundColor(shaded);
        // The content keeps clear of the bar that now lies over it.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(true);
        }
    }

    static int shade(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * keep + 0.5), (int) (Color.green(color) * keep + 0.5),
                (int) (Color.blue(color) * keep + 0.5));
    }
}
