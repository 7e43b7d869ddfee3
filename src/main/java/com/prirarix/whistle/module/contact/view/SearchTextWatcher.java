package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

/**
 * 文字改变的监听回调
 */
final class SearchTextWatcher implements AnanEditText.TimeoutListener{

    final ContactSearchFragment fragment;

    SearchTextWatcher(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(String string) {
        // Blank text never searches. lastKeyword keeps the untrimmed text while the request uses
        // the trimmed one. New text drops the old rows first, so it searches from offset 0.
        if (!TextUtils.isEmpty(string.trim()) && !string.equals(fragment.lastKeyword)){
            fragment.clearSearch();
            fragment.lastKeyword = string;
            fragment.search(string.trim());
        }
    }

    @Override
    public final void onTextCleared() {
        // Clearing the text also drops the results and resets lastKeyword.
        fragment.clearSearch();
    }
}
