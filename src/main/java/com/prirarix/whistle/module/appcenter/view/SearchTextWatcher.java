/*
 * Turns text changes from the search input into searches, skipping blank text and text equal to
 * lastKeyword, and resets the results when the text is cleared.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

final class SearchTextWatcher implements AnanEditText.TimeoutListener {
    final AppSearchFragment fragment;

    SearchTextWatcher(AppSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        // Example: "  mail " trims to "mail"; if lastKeyword is already "mail", no request is
        // sent.
        if (!TextUtils.isEmpty(text.trim())) {
            if (!text.trim().equals(fragment.lastKeyword)) {
                fragment.lastKeyword = text.trim();
                fragment.search(text.trim());
            }
        }
    }

    @Override
    public void onTextCleared() {
        fragment.resetSearch();
    }
}
