/*
 * Shows the card menu anchored to the clicked view, passing the fragment's activity, null and 1 to
 * CardPopupUtils.showCardMenu.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.utils.CardPopupUtils;

final class ShareClickListener implements View.OnClickListener {
    final MainPageFragment owner;

    ShareClickListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onClick(View v) {
        CardPopupUtils.showCardMenu(this.owner.activity, v, null, 1);
    }
}
