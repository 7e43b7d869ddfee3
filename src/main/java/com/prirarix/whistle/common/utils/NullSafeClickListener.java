/*
 * Adapts a plain click listener to ThrottledClickListener: each click the base class lets through
 * is forwarded, and clicks are ignored when no listener was given.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class NullSafeClickListener extends ThrottledClickListener {
    final View.OnClickListener listener;

    NullSafeClickListener(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public final void onThrottledClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
