/*
 * Ends a swipe refresh: runs the network check, whose result does not affect what follows, then
 * stops the refresh spinner either way.
 */
package com.prirarix.whistle.module.notice.view;


import com.prirarix.whistle.common.utils.WhistleUtils;

final class SystemMessagesRefreshTask implements Runnable {
    final SystemMessagesRefreshListener parent;

    SystemMessagesRefreshTask(SystemMessagesRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WhistleUtils.checkNetworkWithToast(parent.activity);
        parent.activity.refreshLayout.setRefreshing(false);
    }
}
