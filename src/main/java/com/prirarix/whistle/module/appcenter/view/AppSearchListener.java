package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.widget.SearchEditText;

/**
 * When the app search bar closes, the app centre leaves search mode.
 */
final class AppSearchListener implements SearchEditText.OnHideListener {
    final AppCenterFragment fragment;

    AppSearchListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHide() {
        fragment.setSearchMode(false);
    }
}
