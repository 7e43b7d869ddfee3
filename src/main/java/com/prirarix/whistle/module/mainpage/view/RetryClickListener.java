/*
 * Retry action for the app-unavailable dialog that HideCardCallback shows; a throttled click
 * reloads all cards through that callback's fragment.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

/**
 * 重试监听器
 */

final class RetryClickListener extends ThrottledClickListener {
    final HideCardCallback parent;

    RetryClickListener(HideCardCallback appCardRemoveCallback) {
        this.parent = appCardRemoveCallback;
    }

    @Override
    public void onThrottledClick(View v) {
        this.parent.owner.loadCards();
    }
}
