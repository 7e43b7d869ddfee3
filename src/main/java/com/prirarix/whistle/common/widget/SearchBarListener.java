package com.prirarix.whistle.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** Handles the input, clear and cancel of a SearchEditText. */
final class SearchBarListener implements View.OnFocusChangeListener, View.OnClickListener, TextWatcher,
        TextView.OnEditorActionListener {
    final SearchEditText searchBar;

    SearchBarListener(SearchEditText searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            searchBar.setExpanded(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == searchBar.cancelButton) {
            searchBar.setExpanded(false);
            return;
        }
        searchBar.editText.setText("");
        if (searchBar.clearListener != null) {
            searchBar.clearListener.onClear();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH || searchBar.submitListener == null) {
            return false;
        }
        searchBar.submitListener.onSearch();
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchBar.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
