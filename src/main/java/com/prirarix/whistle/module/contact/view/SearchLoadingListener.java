/*
 * Retry handler for the search loading view: it reruns the current input as a fresh search and
 * ignores taps on the view.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class SearchLoadingListener implements WhistleLoadingView.LoadingViewListener {
    final SearchFragment fragment;

    SearchLoadingListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onViewClick(View view) {
    }

    @Override
    public final void onRetry() {
        String trim = this.fragment.searchInput.getText().toString().trim();
        // Empty trimmed input shows a toast and stops. Otherwise the rows are cleared first, so
        // the retry searches from offset 0, and keyword is set to the trimmed text.
        if (TextUtils.isEmpty(trim)) {
            ToastUtils2.makeText(this.fragment.activity, R.string.search_string_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        this.fragment.clearResults();
        this.fragment.keyword = trim;
        this.fragment.search(trim);
    }
}
