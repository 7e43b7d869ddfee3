/*
 * Runs a search when Enter is pressed in the search input. An empty trimmed keyword shows a toast;
 * otherwise the results are reset, the keyword becomes lastKeyword, the search is sent and the
 * soft keyboard is hidden.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class SearchKeyListener implements View.OnKeyListener {
    final AppSearchFragment fragment;

    SearchKeyListener(AppSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one press searches once rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String keyword = fragment.searchInput.getText().toString().trim();
            // With an empty keyword and no activity, the else branch runs and searches for the
            // empty string.
            if (TextUtils.isEmpty(keyword) && fragment.getActivity() != null) {
                ToastUtils2.makeText(fragment.getActivity(), R.string.search_string_cannot_be_empty,
                        Toast.LENGTH_SHORT).show();
            } else {
                // resetSearch empties lastKeyword, so it must run before the new keyword is
                // stored.
                fragment.resetSearch();
                fragment.lastKeyword = keyword;
                fragment.search(keyword);
                WhistleUtils.hideSoftInput(fragment.activity);
            }
        }
        // Returning false lets the input also handle the key.
        return false;
    }
}
