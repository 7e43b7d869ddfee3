package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.RefreshManager;

/**
 * Ends a push-triggered sync; a push that came in meanwhile starts the next one.
 */
final class SyncCallback implements RefreshManager.RefreshCallback {

    final GetuiIntentService service;

    SyncCallback(GetuiIntentService service) {
        this.service = service;
    }

    @Override
    public void onRefresh() {
        GetuiIntentService.isRefreshing = false;
        if (GetuiIntentService.hasPendingUpdate) {
            service.syncWithServer();
        }
    }
}
