/*
 * Swipe-refresh handler: refreshes the token with the device token and a null callback, so nothing
 * waits on its result, then posts SystemMessagesRefreshTask 666 ms later to end the spinner.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.manager.RefreshManager;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class SystemMessagesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SystemMessagesActivity activity;

    SystemMessagesRefreshListener(SystemMessagesActivity tap) {
        this.activity = tap;
    }

    @Override
    public final void onRefresh() {
        final String deviceToken = WhistleApplication.getInstance().getDeviceToken();
        WhistleUtils.refreshToken(deviceToken, (RefreshManager.RefreshCallback) null);
        activity.application.mainHandler.postDelayed(new SystemMessagesRefreshTask(this), 666);
    }
}
