/*
 * Receives the locally stored sent notices from MessageManager and passes them, with their count,
 * to MySentNoticeFragment.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageManager;

import java.util.List;

final class MySentNoticeLoadListener implements MessageManager.NoticeListCallback {
    final MySentNoticeFragment fragment;

    MySentNoticeLoadListener(MySentNoticeFragment MySentNoticeFragment) {
        this.fragment = MySentNoticeFragment;
    }

    @Override
    public final void onNoticesLoaded(int count, List<NoticeBean> notices) {
        // An empty local store, for a user allowed to send notices, triggers a server fetch
        // instead, and totalCount and hasMore stay as they were.
        if (count == 0 && this.fragment.application.canSendNotice) {
            this.fragment.refreshFromServer();
            return;
        }
        this.fragment.totalCount = count;
        this.fragment.onNoticesLoaded(count, notices);
        this.fragment.hasMore = true;
    }
}
