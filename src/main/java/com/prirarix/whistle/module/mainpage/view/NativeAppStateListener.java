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

    /**
     * A null app id is ignored. The state is updated before the list refresh so the refresh shows
     * it.
     */
    @Override
    public void onAppStateChanged(String appId, boolean toEnable) {
        if (appId != null) {
            MainPageFragment.updateAppState(owner, appId, toEnable);
            MainPageFragment.refreshAppList(owner);
        }
    }

    @Override
    public void onAppItemChanged(AppBean appBean, boolean hasChanged) {

    }

    /**
     * A removal only refreshes the list, and only for a non-null app id.
     */
    @Override
    public void onAppRemoved(String appId, boolean hasRemoved) {
        if (appId != null) {
            MainPageFragment.refreshAppList(owner);
        }
    }
}
