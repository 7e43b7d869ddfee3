package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.List;

/**
 * Appends one loaded notice to the received list. Only the first element of notices is used.
 */
final class ReceivedNoticePageCallback implements MessageManager.NoticeListCallback {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticePageCallback(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNoticesLoaded(int totalCount, List<NoticeBean> notices) {
        // Footer state counts the row that is about to be added, but not the time bars. Example: 9
        // rows with totalCount 10 and one loaded notice shows no more.
        int loadedCount = fragment.noticeItems.size() - fragment.countTimeBars() + (CollectionUtils.isEmpty(notices) ? 0 : 1);
        if (loadedCount < totalCount) {
            fragment.listView.showLoadMore();
        } else {
            fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }

        if (!CollectionUtils.isEmpty(notices)) {
            NoticeBean bean = notices.get(0);
            // Types 10086 and 10087 are built from getExtraForEntry through createAppEntryItem. All other
            // types go through createNoticeItem.
            if (bean.getMsg_type() != 10086 && bean.getMsg_type() != 10087) {
                fragment.noticeItems.add(fragment.createNoticeItem(bean));
            } else {
                fragment.noticeItems.add(fragment.createAppEntryItem(bean.getExtraForEntry()));
            }
            fragment.insertTimeBars(false);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
