package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;

/**
 * Toasts of the app; those given no context use the application's. An instance is one toast
 * shown again and again, so quick repeats replace its text instead of queueing more toasts.
 */
public final class ToastUtils2 {
    final Toast toast;

    public ToastUtils2(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setText(int resId) {
        toast.setText(resId);
    }

    public void setText(CharSequence text) {
        toast.setText(text);
    }

    public void show() {
        toast.show();
    }

    public static Toast makeText(CharSequence text, int duration) {
        return Toast.makeText(WhistleApplication.getInstance(), text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static void show(CharSequence text) {
        makeText(text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(Context context) {
        show(context, R.string.network_Unavailable);
    }
}
