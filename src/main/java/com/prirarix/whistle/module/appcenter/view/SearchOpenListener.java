/*
 * Sets the activity's searchShowing flag when the search field opens; SearchCloseListener clears
 * it.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchOpenListener implements SearchEditText.OnSearchOpenListener {
    final CardManageActivity activity;

    SearchOpenListener(CardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchOpen() {
        activity.searchShowing = true;
    }
}
