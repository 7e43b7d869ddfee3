/*
 * Collapses the search results when the search box reports that it is hidden, by calling
 * setSearchVisible(false) on the fragment.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.widget.SearchEditText;

/**
 * 搜索框隐藏的回调
 */
final class SearchHideListener implements SearchEditText.OnHideListener{

    final ContactSearchFragment fragment;

    SearchHideListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHide() {
        fragment.setSearchVisible(false);
    }
}
