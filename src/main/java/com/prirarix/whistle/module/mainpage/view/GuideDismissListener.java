/*
 * Stores true under is_show_guide_main in PreferenceCache when the main-page guide popup is
 * dismissed, by any means.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.widget.PopupWindow;

import com.prirarix.whistle.common.cache.PreferenceCache;

final class GuideDismissListener implements PopupWindow.OnDismissListener {
    final MainPageFragment owner;

    GuideDismissListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onDismiss() {
        PreferenceCache.putBoolean("is_show_guide_main", true);
    }
}
