package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * Loading view of the app centre: retry loads the shown list again; taps on the view are ignored.
 */
final class AppCenterLoadingListener implements WhistleLoadingView.LoadingViewListener {
    final AppCenterActivity activity;

    AppCenterLoadingListener(AppCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        activity.fragment.refresh();
    }

    @Override
    public final void onViewClick(View v) {
    }
}
