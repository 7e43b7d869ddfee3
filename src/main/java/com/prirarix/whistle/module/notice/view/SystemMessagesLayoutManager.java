/*
 * After each layout pass, hides the load-more bar when the list is non-empty and every adapter
 * item is completely on screen, and shows it otherwise.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirarix.whistle.common.utils.CollectionUtils;

final class SystemMessagesLayoutManager extends LinearLayoutManager {
    final SystemMessagesActivity activity;

    SystemMessagesLayoutManager(SystemMessagesActivity sma, Context context) {
        super(context);
        this.activity = sma;
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // 列表内容全部可见时隐藏加载更多栏
        final boolean isScrollToTop = !CollectionUtils.isEmpty(activity.messages)
                && activity.layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                && activity.layoutManager.findLastCompletelyVisibleItemPosition() == activity.loadMoreAdapter.getItemCount() - 1;
        // For example, with 6 adapter items all visible, the first completely visible is 0 and the
        // last is 5 = 6 - 1, so the bar is GONE.
        activity.loadMoreBar.setVisibility(isScrollToTop ? View.GONE : View.VISIBLE);
    }
}
