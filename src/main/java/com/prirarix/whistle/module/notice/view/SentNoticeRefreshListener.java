package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class SentNoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MySentNoticeFragment fragment;

    SentNoticeRefreshListener(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // With no network, the spinner is stopped at once instead of waiting on a load. Otherwise
        // the refresh goes to refreshFromServer.
        if (!WhistleUtils.isNetworkAvailable(fragment.application)) {
            ToastUtils2.showNetworkError(fragment.application);
            fragment.refreshLayout.setRefreshing(false);
        } else {
            fragment.refreshFromServer();
        }
    }
}
