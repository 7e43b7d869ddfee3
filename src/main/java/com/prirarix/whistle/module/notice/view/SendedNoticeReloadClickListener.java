/*
 * Reload button handler: after the refresh count reset, and only when
 * WhistleUtils.checkNetworkWithToast returns true, it sets the loading view to state 0x1 and
 * reloads the read and unread fragments.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class SendedNoticeReloadClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;

    SendedNoticeReloadClickListener(SendedNoticeDetailActivity activity) {
        // Longer 1000 interval. The refresh count is reset even when the network check fails.
        super(1000);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        SendedNoticeDetailActivity.resetRefreshCount(activity);
        // On false neither fragment reloads and the loading view keeps its current state.
        if (WhistleUtils.checkNetworkWithToast(activity)) {
            activity.setLoadingViewState(0x1);
            activity.readFragment.reload();
            activity.unreadFragment.reload();
        }
    }
}
