/*
 * The button action of the unavailable-app dialog in recommend mode. It finishes the
 * RecommendClickListener's context, which must be an Activity or the cast throws.
 */
package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.view.View;

final class FinishActivityListener extends ThrottledClickListener {

    final RecommendClickListener owner;

    FinishActivityListener(RecommendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View v) {
        ((Activity) owner.context).finish();
    }
}
