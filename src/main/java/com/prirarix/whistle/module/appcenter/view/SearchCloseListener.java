/*
 * Clears the activity's searchShowing flag when the search field closes; SearchOpenListener sets
 * it again.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchCloseListener implements SearchEditText.OnSearchCloseListener {
    final CardManageActivity activity;

    SearchCloseListener(CardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchClose() {
        activity.searchShowing = false;
    }
}
