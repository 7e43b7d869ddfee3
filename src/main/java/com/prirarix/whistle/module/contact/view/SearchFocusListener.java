/*
 * When the search field gains focus, has setResultVisible show the result list at full height and
 * count a focus event.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchFocusListener implements SearchEditText.FocusListener {
    final SearchFragment fragment;

    SearchFocusListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onFocus() {
        this.fragment.setResultVisible(true);
    }
}
