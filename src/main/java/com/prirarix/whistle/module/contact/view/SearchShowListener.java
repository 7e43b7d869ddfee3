/*
 * Expands the search results when the search box reports that it is shown, by calling
 * setSearchVisible(true) on the fragment.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.SearchEditText;

/**
 * 搜索框显示的回调
 */
final class SearchShowListener implements SearchEditText.OnShowListener{

    final ContactSearchFragment fragment;

    SearchShowListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow() {
        fragment.setSearchVisible(true);
    }
}
