/*
 * Lets the retry action on the gift detail screen's loading view re-request the received-gift
 * detail through the activity's presenter, while taps on the retry view itself do nothing.
 */
package com.prirarix.whistle.module.gift;

import android.view.View;

import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * 界面上加载失败点击『重试』后的响应器
 */
final class GiftDetailRetryListener implements WhistleLoadingView.LoadingViewListener {

    final GiftDetailActivity activity;

    GiftDetailRetryListener(GiftDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View retryView) {}

    @Override
    public void onRetry() {
        ((GiftDetailPresenter)activity.mPresenter).fetchRecvGiftDetail();
    }
}
