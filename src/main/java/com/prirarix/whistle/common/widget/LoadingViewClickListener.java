package com.prirarix.whistle.common.widget;

import android.view.View;

final class LoadingViewClickListener implements View.OnClickListener {
    final WhistleLoadingView loadingView;

    LoadingViewClickListener(WhistleLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {
        // While loading, the tap is only swallowed.
        WhistleLoadingView.LoadingViewListener listener = loadingView.loadingListener;
        int state = loadingView.state;
        if (listener == null || state == 1 || state == 3 || state == -1) {
            return;
        }
        if (state == 0) {
            listener.onViewClick(v);
        } else {
            listener.onRetry();
        }
    }
}
