/*
 * When the search field loses focus, asks the fragment to hide the result list and let its
 * container wrap its content.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.SearchEditText;

final class SearchBlurListener implements SearchEditText.BlurListener {
    final SearchFragment fragment;

    SearchBlurListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onBlur() {
        this.fragment.setResultVisible(false);
    }
}
