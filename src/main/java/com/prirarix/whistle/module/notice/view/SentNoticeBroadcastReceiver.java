/*
 * Keeps the sent-notice list in step with three broadcast actions: a newly sent notice, a change
 * to a notice's unread or unreceipt count, and a cancelled notice. Each branch edits
 * fragment.sentNotices or a row map, refreshes the adapter, and may adjust the load-more footer by
 * comparing totalCount with pageSize. Rows are found by msg id through findNoticeById and hold
 * their NoticeBean under "msg".
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

import java.util.Map;

final class SentNoticeBroadcastReceiver extends BroadcastReceiver {
    final MySentNoticeFragment fragment;

    SentNoticeBroadcastReceiver(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Map notice;
        // getAction() is dereferenced directly, so an intent with no action throws
        // NullPointerException.
        if (intent.getAction().equals("com.prirarix.whistle.send_new_notice")) {
            // totalCount rises first, so the footer test below sees the new total.
            fragment.totalCount = 1 + fragment.totalCount;
            // The new row goes in at index 0 and the list is then re-sorted, so its place follows
            // send time rather than arrival order.
            fragment.sentNotices.add(0, fragment.createSentItem((NoticeBean) intent.getSerializableExtra("data")));
            fragment.sortNotices(fragment.sentNotices);

            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setLoadMoreEnabled(true);
            // This hides refreshLayout once the list has a row.
            fragment.refreshLayout.setVisibility(View.GONE);

            // With pageSize 20, a totalCount that rises from 20 to 21 switches the footer from
            // no-more to showLoadMore.
            if (fragment.totalCount <= fragment.pageSize) {
                fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
            } else {
                fragment.listView.showLoadMore();
            }

        } else if (intent.getAction().equals("com.prirarix.notice_unread_people_count_changed")) {
            String msgId = intent.getStringExtra("msg_id");
            int unreadCount = intent.getIntExtra("unreadCount", 0);
            // A missing sendFlag extra yields 0, not -1, so it still updates the send flag; only
            // an explicit -1 skips that step.
            int sendFlag = intent.getIntExtra("sendFlag", 0);
            boolean isReceipt = intent.getBooleanExtra("is_receipt", false);
            boolean isMark = intent.getBooleanExtra("is_mark", false);

            notice = fragment.findNoticeById(msgId);
            // A count change for a notice that is not among the loaded rows is dropped.
            if (notice != null) {
                NoticeBean noticeBean = (NoticeBean) notice.get("msg");
                // Receipt and mark notices track the unreceipt count, and all others track the
                // unread count.
                if (isReceipt || isMark) {
                    noticeBean.getReadState().setUnreceipt_count(unreadCount);
                } else {
                    noticeBean.getReadState().setUnread_count(unreadCount);
                }
                noticeBean.getReadState().setUpdate_time(System.currentTimeMillis());
                if (sendFlag != -1) {
                    noticeBean.setIsSendFlag(sendFlag);
                    // itemKeys[4] holds the schedule-send flag and is refreshed whenever the send
                    // flag changes.
                    notice.put(fragment.itemKeys[4], noticeBean.isScheduleSend());
                }
                // The itemKeys[1] status text is chosen by priority: scheduled send gives "-2",
                // then mark, then receipt, then plain unread. For example, a marked notice with 3
                // unreceipted shows un_mark_tip formatted with 3.
                if (noticeBean.isScheduleSend()) {
                    notice.put(fragment.itemKeys[1], "-2");
                } else if (noticeBean.isMark()) {
                    notice.put(fragment.itemKeys[1], context.getString(R.string.un_mark_tip, noticeBean.getReadState()
                            .getUnreceipt_count()));
                } else if (noticeBean.isReceipt()) {
                    notice.put(fragment.itemKeys[1], context.getString(R.string.un_receipt_tip, noticeBean.getReadState()
                            .getUnreceipt_count()));
                } else {
                    notice.put(fragment.itemKeys[1], context.getString(R.string.unread_tip, noticeBean.getReadState()
                            .getUnread_count()));
                }
                fragment.adapter.notifyDataSetChanged();
            }

        } else if (intent.getAction().equals("com.prirarix.whistle.action_notice_is_canceled")) {
            // totalCount is decremented before the lookup, so it drops even when the notice is not
            // among the loaded rows.
            fragment.totalCount = fragment.totalCount - 1;
            String msgId = intent.getStringExtra("msg_id");
            notice = fragment.findNoticeById(msgId);
            if (notice != null) {
                fragment.sentNotices.remove(notice);
                fragment.adapter.notifyDataSetChanged();
                // loadOneMoreNotice is called after every removal in this branch.
                fragment.loadOneMoreNotice();

                // Only the no-more state is set here; showLoadMore is not re-applied when the
                // total stays above pageSize.
                if (fragment.totalCount <= fragment.pageSize) {
                    fragment.listView.setNoMore(FanrRefreshListView.NoMoreHandler.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                }

                if (fragment.sentNotices.size() <= 0) {
                    // refreshLayout is shown again once the list is empty.
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
