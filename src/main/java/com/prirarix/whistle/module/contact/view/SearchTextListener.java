package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

final class SearchTextListener implements AnanEditText.TimeoutListener {
    final SearchFragment fragment;

    SearchTextListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onTextCleared() {
        // Clearing the text drops all shown results and blanks keyword.
        this.fragment.clearResults();
    }

    @Override
    public final void onTextChanged(String str) {
        // Whitespace-only text is ignored. The check compares the untrimmed text, while the search
        // uses the trimmed text. New text drops the old rows first, so it searches from offset 0.
        if (!TextUtils.isEmpty(str.trim()) && !str.equals(this.fragment.keyword)) {
            this.fragment.clearResults();
            this.fragment.keyword = str;
            this.fragment.search(str.trim());
        }
    }
}
