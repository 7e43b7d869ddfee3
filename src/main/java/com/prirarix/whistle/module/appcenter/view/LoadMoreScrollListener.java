/*
 * Drives paging for the app-list page. onScrolled records the last visible position. When
 * scrolling stops on the last adapter item, onScrollStateChanged uses that position to request the
 * next page, starting at offset loadedCount, with a LoadMoreCallback.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final AllSchoolAppPage fragment;

    LoadMoreScrollListener(final AllSchoolAppPage page) {
        this.fragment = page;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // All four conditions must hold: paging is allowed, the scroll is idle, the last adapter
        // item is visible, and no swipe refresh is running.
        if (this.fragment.canLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE && this.fragment.lastVisibleItem + 1 == this.fragment.recyclerAdapter.getItemCount() && !this.fragment.isRefreshing) {
            if (!WhistleUtils.isNetworkAvailable(this.fragment.context)) {
                ToastUtils2.show(this.fragment.context, R.string.network_Unavailable);
                this.fragment.canLoadMore = true;
                this.fragment.footerView.setVisibility(View.VISIBLE);
                this.fragment.footerView.setText(R.string.pull_up_more);
                return;
            }
            // canLoadMore is cleared before the request, so further idle events cannot start a
            // second request until the callback sets it again.
            this.fragment.canLoadMore = false;
            this.fragment.footerView.setText(R.string.loading_wait);
            this.fragment.loadAppList(this.fragment.loadedCount, new LoadMoreCallback(this));
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.fragment.lastVisibleItem = this.fragment.layoutManager.findLastVisibleItemPosition();
    }
}
