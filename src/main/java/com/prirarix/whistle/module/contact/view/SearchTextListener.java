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
    public final void onTextChanged(String text) {
        // Whitespace-only text is ignored. The check compares the untrimmed text, while the search
        // uses the trimmed text. New text drops the old rows first, so it searches from offset 0.
        if (!TextUtils.isEmpty(text.trim()) && !text.equals(this.fragment.keyword)) {
            this.fragment.clearResults();
            this.fragment.keyword = text;
            this.fragment.search(text.trim());
        }
    }
}
