/*
 * Toggles the fragment's more popup. When the popup is null or hidden, it is shown and event 020
 * is reported; otherwise it is dismissed.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.view.View;

import com.prirarix.whistle.common.utils.EventReporter;

final class MoreMenuClickListener implements View.OnClickListener {
    final MainPageFragment owner;

    MoreMenuClickListener(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.morePopup == null || !this.owner.morePopup.isShowing()) {
            owner.showMorePopup();
            EventReporter.countEventWithParams(this.owner.activity, "020", EventReporter.domainParams());
        } else {
            owner.morePopup.dismiss();
        }
    }
}
