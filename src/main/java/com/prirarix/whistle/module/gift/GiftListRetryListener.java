/*
 * Turns a retry tap on the gift list's loading view into refresh(true) on the owning fragment, and
 * ignores taps on the retry view itself.
 */
package com.prirarix.whistle.module.gift;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * 界面上加载失败点击『重试』后的响应器
 */
final class GiftListRetryListener implements WhistleLoadingView.LoadingViewListener {

    final MyGiftsFragment fragment;

    GiftListRetryListener(MyGiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View retryView) {}

    @Override
    public void onRetry() {
        fragment.refresh(true);
    }
}
