/*
 * Receives a page of collected notices, converts each one to a row map and merges the rows into
 * the fragment's list. It then updates the list view's paging state. A pending refresh makes the
 * first response replace the existing rows instead of appending to them.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CollectedNoticesCallback implements MessageManager.NoticeListCallback {

    final MyCollectedNoticeFragment fragment;

    CollectedNoticesCallback(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoticesLoaded(int totalCount, List<NoticeBean> noticeList) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (NoticeBean noticeBean : noticeList) {
            result.add(MyCollectedNoticeFragment.convertToMap(fragment, noticeBean));
        }
        // The refresh flag is cleared here, so only the first page after a refresh wipes the old
        // rows; later pages append.
        if (fragment.refreshing) {
            fragment.refreshing = false;
            fragment.collectedItems.clear();
        }
        fragment.collectedItems.addAll(result);
        fragment.adapter.notifyDataSetChanged();
        // Example: 15 rows held of a totalCount of 40 keeps paging open; 40 of 40 marks no more
        // and shows the footer.
        if (fragment.collectedItems.size() < totalCount) {
            fragment.listView.finishLoading();
        } else {
            fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
        }
        fragment.listView.setLoadMoreEnabled(fragment.collectedItems.size() > 0);
        fragment.listView.finishLoading();

        // With no rows kept and none in this page, the fragment switches to loading state 0.
        if (fragment.collectedItems.size() <= 0 && result.size() <= 0) {
            fragment.setLoadingState(0);
        }
    }
}
