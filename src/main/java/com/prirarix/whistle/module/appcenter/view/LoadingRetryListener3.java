/*
 * Retry from the loading view searches again with lastKeyword, the raw trimmed text, so any //TEST
 * or //DEV prefix is stripped again. View clicks do nothing.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class LoadingRetryListener3 implements WhistleLoadingView.LoadingViewListener {
    final CardSearchFragment fragment;

    LoadingRetryListener3(CardSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View view) {
    }

    @Override
    public final void onRetry() {
        this.fragment.search(this.fragment.lastKeyword);
    }
}
