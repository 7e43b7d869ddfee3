/*
 * Appends a loaded page to the activity's messages and sets loading to whether more remain, which
 * the load-more listener reads: 20 of 45 gives true, 45 of 45 gives false.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageManager;

import java.util.List;

final class SystemMessagesLoadCallback implements MessageManager.NoticeListCallback {
    final SystemMessagesActivity activity;

    SystemMessagesLoadCallback(SystemMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNoticesLoaded(int totalCount, List<NoticeBean> notices) {
        activity.messages.addAll(notices);
        activity.loading = activity.messages.size() < totalCount;
        activity.loadMoreAdapter.notifyDataSetChanged();
    }
}
