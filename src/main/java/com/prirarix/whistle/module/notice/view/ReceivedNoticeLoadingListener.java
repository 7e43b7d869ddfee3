/*
 * Routes clicks on the fragment's loading view to the fragment's itemClickListener, passing the
 * clicked view through unchanged.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class ReceivedNoticeLoadingListener implements WhistleLoadingView.LoadingViewListener {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeLoadingListener(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View view) {
        fragment.itemClickListener.onClick(view);
    }

    @Override
    public final void onRetry() {

    }
}
