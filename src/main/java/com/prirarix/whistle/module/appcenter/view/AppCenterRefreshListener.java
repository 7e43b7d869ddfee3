package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * The search button: opens search mode, but only when the network is available. Clicks are
 * throttled with a 500 interval.
 */
final class AppCenterRefreshListener extends ThrottledClickListener {
    final AppCenterActivity activity;

    AppCenterRefreshListener(AppCenterActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        if (WhistleUtils.isNetworkAvailable(activity)) {
            activity.fragment.setSearchMode(true);
        }
    }
}
