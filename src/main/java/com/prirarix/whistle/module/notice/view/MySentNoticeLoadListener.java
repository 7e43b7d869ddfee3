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
    public final void onNoticesLoaded(int i, List<NoticeBean> list) {
        // A zero count for a user with notice authority triggers a load instead of an empty list.
        // hasMore is set only after showing.
        if (i == 0 && this.fragment.application.canSendNotice) {
            this.fragment.refreshFromServer();
            return;
        }
        this.fragment.totalCount = i;
        this.fragment.onNoticesLoaded(i, list);
        this.fragment.hasMore = true;
    }
}
