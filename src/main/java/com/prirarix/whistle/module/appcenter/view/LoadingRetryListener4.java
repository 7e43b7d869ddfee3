/*
 * Both a click on the loading view and its retry action mark the page as refreshing and call
 * reload(true), so the response is then handled as a user refresh.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class LoadingRetryListener4 implements WhistleLoadingView.LoadingViewListener {
    final AllSchoolAppPage fragment;

    LoadingRetryListener4(final AllSchoolAppPage page) {
        this.fragment = page;
    }

    @Override
    public final void onViewClick(View view) {
        this.fragment.isRefreshing = true;
        this.fragment.reload(true);
    }

    @Override
    public final void onRetry() {
        this.fragment.isRefreshing = true;
        this.fragment.reload(true);
    }
}
