/*
 * Loading-view listener for SelectFilterActivity: a retry runs loadData again behind a network
 * check, and a tap on the view does nothing.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class SelectFilterLoadingListener implements WhistleLoadingView.LoadingViewListener {
    final SelectFilterActivity activity;

    SelectFilterLoadingListener(SelectFilterActivity selectFilterActivity) {
        this.activity = selectFilterActivity;
    }

    @Override
    public final void onViewClick(View view) {
    }

    @Override
    public final void onRetry() {
        // Reloads only when checkNetworkWithToast passes. It is also given the activity's loading
        // view.
        if (WhistleUtils.checkNetworkWithToast(this.activity, this.activity.getAnanLoadingView())) {
            this.activity.loadData();
        }
    }
}
