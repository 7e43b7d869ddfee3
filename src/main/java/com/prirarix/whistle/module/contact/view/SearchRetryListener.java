/*
 * Handles retry from the search loading view. With blank input it shows a toast; otherwise it
 * hides the keyboard and restarts the search from the first page, the same steps as onKey in
 * ContactSearchFragment. Clicks on the loading view itself do nothing.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * 重试组件监听
 */
final class SearchRetryListener implements WhistleLoadingView.LoadingViewListener{

    final ContactSearchFragment fragment;

    SearchRetryListener(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View view) {    }

    @Override
    public final void onRetry() {
        // Trimmed, so input of only spaces is treated as empty and sends no request.
        String searchString = fragment.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(searchString)){
            ToastUtils2.makeText(fragment.activity, R.string.search_string_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else{
            /**
             * 隐藏软键盘
             */
            final InputMethodManager imm = (InputMethodManager) fragment.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()){
                imm.hideSoftInputFromWindow(fragment.searchInput.getApplicationWindowToken(), 0);
            }
            /**
             * 搜索
             */
            fragment.clearSearch();
            fragment.lastKeyword = searchString;
            fragment.search(searchString);
        }
    }
}
