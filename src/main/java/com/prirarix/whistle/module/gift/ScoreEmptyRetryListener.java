package com.prirarix.whistle.module.gift;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class ScoreEmptyRetryListener implements WhistleLoadingView.LoadingViewListener {
    final ScoreListFragment fragment;

    ScoreEmptyRetryListener(ScoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View view) {
    }

    @Override
    public final void onRetry() {
        // Reloads only when the network is available; otherwise only a toast is shown.
        if (WhistleUtils.isNetworkAvailable(fragment.activity)) {
            // Cleared first so the callback's empty check sees no rows and can show the empty
            // state again.
            fragment.dataList.clear();
            fragment.loadData();
            return;
        }
        ToastUtils2.show(fragment.activity, R.string.network_Unavailable);
    }
}
