package com.prirarix.whistle.common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within the interval after the last one it let through.
 * Callers reset lastClickTime to 0 to let the next click through at once.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime;
    final long interval;

    public ThrottledClickListener() {
        this(500);
    }

    public ThrottledClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onThrottledClick(v);
    }

    public abstract void onThrottledClick(View v);
}
