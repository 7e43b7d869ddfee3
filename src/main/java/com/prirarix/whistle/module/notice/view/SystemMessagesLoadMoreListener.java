/*
 * When the adapter asks for more, a false loading flag only shows the no-more tip; otherwise it
 * shows a wait tip and posts SystemMessagesLoadMoreTask on the main handler 666 ms later.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.adapter.wrapper.LoadMoreAdapter;

final class SystemMessagesLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {
    final SystemMessagesActivity activity;

    SystemMessagesLoadMoreListener(SystemMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (!activity.loading) {
            activity.loadMoreBar.setTipText(R.string.no_more);
        } else {
            activity.loadMoreBar.setTipText(R.string.loading_wait);
            activity.application.mainHandler.postDelayed(new SystemMessagesLoadMoreTask(this), 666);
        }
    }
}
