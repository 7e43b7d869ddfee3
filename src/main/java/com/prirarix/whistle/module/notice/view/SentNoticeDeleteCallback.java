/*
 * Handles the server's reply to deleting one sent notice. A true data payload removes the notice
 * from local storage and from sentNotices, lowers totalCount and updates the footer; false shows a
 * delete-failed toast. The msgId and row map are captured when the request is made.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.FanrRefreshListView;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.Map;

final class SentNoticeDeleteCallback extends LoadingResponseCallback {
    final MySentNoticeFragment fragment;
    final String msgId;
    final Map item;

    SentNoticeDeleteCallback(MySentNoticeFragment fragment, String msgId, Map item) {
        this.fragment = fragment;
        this.msgId = msgId;
        this.item = item;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        // The payload is unboxed as Boolean, so a null getData() throws NullPointerException.
        if ((Boolean) ((DataObject) httpTask.data).getData()) {
            fragment.application.userDataManager.deleteSentNotice(msgId);
            fragment.totalCount = fragment.totalCount - 1;
            // The row is removed by map identity, so positions that shifted since the request do
            // not remove the wrong row.
            fragment.sentNotices.remove(item);
            fragment.adapter.notifyDataSetChanged();
            fragment.loadOneMoreNotice();

            if (fragment.totalCount <= fragment.pageSize) {
                fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            }

            // An empty list hides the footer and makes refreshLayout visible.
            if (fragment.sentNotices.size() <= 0) {
                // An empty list also disables load-more, so no footer load can start with no rows
                // shown.
                fragment.listView.setLoadMoreEnabled(false);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils2.show(fragment.getContext(), R.string.del_fail);
        }

    }
}
