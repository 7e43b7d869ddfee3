/*
 * Handles the reply to a one-notice load for the sent list. It records the server's total count,
 * then either marks the list as having no more or appends the first returned notice as a row and
 * shows load-more.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

final class SentNoticeLoadCallback implements MessageManager.NoticeListCallback {
    final MySentNoticeFragment fragment;

    SentNoticeLoadCallback(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNoticesLoaded(int totalCount, List<NoticeBean> notices) {
        // totalCount is stored even for an empty reply, so later footer checks compare against the
        // latest total.
        fragment.totalCount = totalCount;
        if (CollectionUtils.isEmpty(notices)) {
            fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        } else {
            fragment.listView.showLoadMore();
            // Only notices.get(0) becomes a row; any further notices in the reply are ignored.
            fragment.sentNotices.add(fragment.createSentItem(notices.get(0)));
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
