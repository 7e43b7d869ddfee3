package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import com.prirarix.whistle.R;

/**
 * Screen measures, keyword highlighting and the dialog for an app that can no longer be used.
 */
public final class DensityUtils2 {

    public static int dip2px(float dp, Context context) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dp2px(float dp, Context context) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dpToPx(float dp, Context context) {
        return DensityUtils.dip2px(context, dp);
    }

    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    /** Height of the system status bar in pixels, 0 where the system defines none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** {x, y} of the view on the screen. */
    public static int[] getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** Left indent of a list divider that lines up with the row text. */
    public static int getDividerPadding(Context context) {
        return DensityUtils.dip2px(context, 16);
    }

    /** The text with every occurrence of the keyword, in any case, in the theme colour. */
    public static CharSequence highlightKeyword(Context context, String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString result = new SpannableString(text);
        String lowerText = text.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int color = context.getResources().getColor(R.color.app_theme_color);
        for (int i = lowerText.indexOf(lowerKey); i >= 0; i = lowerText.indexOf(lowerKey, i + lowerKey.length())) {
            result.setSpan(new ForegroundColorSpan(color), i, i + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Tells the user the app has been disabled (server status 60082). With notify set, the other
     * screens are told to drop the app. The button closes the dialog, then runs the listener if
     * one is given.
     */
    public static void showAppUnavailableDialog(Context context, boolean notify, String appId, View.OnClickListener listener) {
        if (notify) {
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_receive_app_disable", appId);
        }
        WhistleUtils.showSingleButtonDialog(context, context.getString(R.string.tips), "该应用已被停用",
                context.getString(R.string.ok), false, listener);
    }
}
