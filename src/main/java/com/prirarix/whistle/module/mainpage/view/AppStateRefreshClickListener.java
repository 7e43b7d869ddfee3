/*
 * Asks the fragment behind the given AppCollectListener to reload its app list, passing true, when
 * a throttled click arrives.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class AppStateRefreshClickListener extends ThrottledClickListener {
    final MainPageFragment.AppCollectListener collectListener;

    AppStateRefreshClickListener(MainPageFragment.AppCollectListener holder) {
        this.collectListener = holder;
    }

    @Override
    public void onThrottledClick(View v) {
        collectListener.owner.loadAppList(true);
    }
}
