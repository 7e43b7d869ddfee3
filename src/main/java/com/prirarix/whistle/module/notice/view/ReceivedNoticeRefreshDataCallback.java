/*
 * Receives a page of received notices, turns each into a row map and merges them into the
 * fragment's noticeItems, then rebuilds time bars, refreshes the adapter and sets the load-more
 * footer. When loadFromStart is set, the old rows are dropped and the flag is reset, so a refresh
 * replaces the list while later pages append. Rows of types 10086 and 10087 are built by
 * createAppEntryItem, and all others by createNoticeItem.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.ArrayList;
import java.util.List;

final class ReceivedNoticeRefreshDataCallback implements MessageManager.NoticeListCallback {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeRefreshDataCallback(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNoticesLoaded(int totalCount, List<NoticeBean> notices) {
        // 存储消息对应的map集合
        List dataList = new ArrayList<>();

        for (int i = 0; i < notices.size(); i++) {
            NoticeBean bean = notices.get(i);

            if (10086 == bean.getMsg_type() || 10087 == bean.getMsg_type()) {
                // A 10086 or 10087 row is added when either type is missing from the current rows.
                // When both already exist, it is added only on a load from the start, which clears
                // the old rows below, so paging does not duplicate them.
                if (fragment.findNoticeByType(10086) == null || fragment.findNoticeByType(10087) == null) {
                    dataList.add(fragment.createAppEntryItem(bean.getExtraForEntry()));
                } else {
                    if (fragment.loadFromStart) {
                        dataList.add(fragment.createAppEntryItem(bean.getExtraForEntry()));
                    }
                }
            } else {
                dataList.add(fragment.createNoticeItem(bean));
            }

        }

        // 第一次从消息开头处加载数据
        if (fragment.loadFromStart) {
            // The flag is reset before clearing, so only the first page after a refresh replaces
            // rows.
            fragment.loadFromStart = false;
            // Clearing happens after dataList is built, so the findNoticeByType checks above still
            // saw the old rows.
            fragment.noticeItems.clear();
        }
        fragment.noticeItems.addAll(dataList);

        fragment.insertTimeBars(false);
        fragment.adapter.notifyDataSetChanged();

        // Load-more stays enabled only while at least one row, time bars included, is present.
        fragment.listView.setLoadMoreEnabled(fragment.noticeItems.size() > 0);

        // Time bars are not notices, so they are left out of the count.
        if (fragment.noticeItems.size() - fragment.countTimeBars() < totalCount) {
            fragment.listView.showLoadMore();
        } else {
            fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
        fragment.listView.finishLoading();

        if (fragment.noticeItems.size() <= 0 && dataList.size() <= 0) {
            // Loading state 0 is set only when no rows at all remain after the merge.
            fragment.setLoadingState(0);
        }
    }
}
