/*
 * Retry hook for the detail screen's loading view. When the network check passes, it reloads both
 * the detail and the comments with loadingOnly true.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/** 加载错误时重新加载详情 */
final class LoadingRetryListener implements WhistleLoadingView.LoadingViewListener {
	final AppDetailActivity detailActivity;

	LoadingRetryListener(AppDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public final void onRetry() {
		// Nothing is reloaded when the network check fails.
		if (WhistleUtils.checkNetworkWithToast(detailActivity, detailActivity.getAnanLoadingView())) {
			detailActivity.detailFragment.loadDetail(true);
			detailActivity.commentFragment.loadComments(true);
		}
	}

	/**
	 * Clicks on the loading view itself do nothing.
	 */
	@Override
	public final void onViewClick(View view) {
	}
}
