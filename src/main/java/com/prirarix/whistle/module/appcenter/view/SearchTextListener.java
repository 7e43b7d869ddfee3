/*
 * Live search from AnanEditText's timeout callback. Non-blank trimmed text that differs from
 * lastKeyword becomes the new lastKeyword and is searched, so text already searched by Enter is
 * not searched twice. Clearing the text calls clearSearch.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

final class SearchTextListener implements AnanEditText.TimeoutListener {
    final CardSearchFragment fragment;

    SearchTextListener(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(String text) {
        if (!TextUtils.isEmpty(text.trim()) && !text.trim().equals(this.fragment.lastKeyword)) {
            this.fragment.lastKeyword = text.trim();
            this.fragment.search(text.trim());
        }
    }

    @Override
    public final void onTextCleared() {
        this.fragment.clearSearch();
    }
}
