/*
 * Throttled click handler for the app-unavailable dialog raised when collecting fails. It finishes
 * the detail activity of the fragment behind the given CollectClickListener.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class CommentFinishListener extends ThrottledClickListener {
    final AppIntroFragment.CollectClickListener callback;

    CommentFinishListener(AppIntroFragment.CollectClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onThrottledClick(View view) {
        callback.fragment.activity.finish();
    }
}
