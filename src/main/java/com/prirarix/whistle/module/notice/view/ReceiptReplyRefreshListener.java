package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.widget.FanrRefreshListView;

/**
 * The end of the reply list loads the next replies.
 */
final class ReceiptReplyRefreshListener extends FanrRefreshListView.RefreshListener {
    final NoticeReceiptReplyListActivity activity;

    ReceiptReplyRefreshListener(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        activity.loadReceipts();
    }
}
