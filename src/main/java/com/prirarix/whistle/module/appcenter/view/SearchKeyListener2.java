/*
 * Runs a search when Enter goes down in the search input. Blank input with an attached activity
 * shows a toast instead. Otherwise it clears old results, records the trimmed text as lastKeyword,
 * searches and hides the keyboard.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class SearchKeyListener2 implements View.OnKeyListener {
    final CardSearchFragment fragment;

    SearchKeyListener2(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode,
                               KeyEvent keyEvent) {
        // Enter key on ACTION_DOWN only, so one press searches once rather than again on
        // key up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            String trim = this.fragment.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(trim) && this.fragment.getActivity() != null) {
                ToastUtils2.makeText(this.fragment.getActivity(),
                        R.string.search_string_cannot_be_empty, Toast.LENGTH_SHORT).show();
            } else {
                // clearSearch must run before lastKeyword is set, because it resets lastKeyword to
                // empty.
                this.fragment.clearSearch();
                this.fragment.lastKeyword = trim;
                this.fragment.search(trim);
                WhistleUtils.hideSoftInput(this.fragment.context);
            }
        }
        // This returns false even after searching, so the key event is not consumed and still
        // reaches the edit text.
        return false;
    }
}
