/*
 * Keeps the main page in step with native app changes reported by NativeAppManager. An enable or
 * disable updates the recommendation's collection state and then reloads the app list with false.
 * A removal only reloads the list, the same way.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

/**
 * 原生应用状态监听器
 */

final class NativeAppStateListener implements NativeAppManager.AppStateListener {
    final MainPageFragment owner;

    NativeAppStateListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onAppStateChanged(String appId, boolean toEnable) {
        // Events with a null app id are ignored by both handlers.
        if (appId != null) {
            owner.updateRecommendCollection(appId, toEnable);
            owner.loadAppList(false);
        }
    }

    /**
     * Item changes are ignored.
     */
    @Override
    public void onAppItemChanged(AppBean appBean, boolean hasChanged) {

    }

    @Override
    public void onAppRemoved(String appId, boolean hasRemoved) {
        if (appId != null) {
            owner.loadAppList(false);
        }
    }
}
