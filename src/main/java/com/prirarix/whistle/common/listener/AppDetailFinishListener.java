/*
 * The button action of the unavailable-app dialog when SubscriptionCallback sees detailFlag. It
 * finishes the owner's context, which must be an AppDetailActivity or the cast throws
 * ClassCastException.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;

final class AppDetailFinishListener extends ThrottledClickListener {

    final SubscriptionClickListener owner;

    AppDetailFinishListener(SubscriptionClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onThrottledClick(View v) {
        ((AppDetailActivity) owner.context).finish();
    }
}
