/*
 * Keeps the received-notice list in step with broadcasts. New notices go to the top, read marks
 * update a row, and deletes and cancels drop a row and ask for one more. Entry updates replace the
 * app-message row (type 10086) or the system-message row (type 10087). After each change to the
 * list, time bars are rebuilt and the adapter is notified, and load-more is enabled only for a
 * non-empty list. Entry rows are sorted in by create_time with the two comparators, with
 * removeTimeBars before the sort and insertTimeBars(true) after it.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Collections;
import java.util.Map;

final class MyReceivedNoticeReceiver extends BroadcastReceiver {
    final MyReceivedNoticeFragment fragment;

    MyReceivedNoticeReceiver(MyReceivedNoticeFragment myReceivedNoticeFragment) {
        fragment = myReceivedNoticeFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Map map;
        if (action.equals("com.prirarix.whistle.notice_received_new")) {
            NoticeBean notice = (NoticeBean) intent.getSerializableExtra("data");
            // The new notice takes index 0, then bars are recomputed around it.
            fragment.noticeItems.add(0, fragment.createNoticeItem(notice));
            fragment.insertTimeBars(false);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.noticeItems.size() != 0) {
                fragment.hideLoading();
            }
            // Load-more stays off while the list is empty.
            fragment.listView.setLoadMoreEnabled(fragment.noticeItems.size() > 0);
        } else if (action.equals("com.prirarix.whistle.notice_mark_read")) {
            map = fragment.findNoticeById(intent.getStringExtra("data"));
            if (map != null) {
                // Sets noticeKeys[3] to true on the matching row; an unknown id changes nothing.
                map.put(fragment.noticeKeys[3], true);
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (action.equals("com.prirarix.whistle.notice_delete")) {
            map = fragment.findNoticeById(intent.getStringExtra("data"));
            if (map != null) {
                fragment.noticeItems.remove(map);
                fragment.insertTimeBars(false);
                fragment.adapter.notifyDataSetChanged();
            }
            // Runs even when no row matched the id.
            fragment.loadOneMoreNotice();
        } else if (action.equals("com.prirarix.whistle.notice_appmsg_entry_update")) {
            NoticeBean msgBean = (NoticeBean) intent.getSerializableExtra("data");
            // The old entry row is removed before the new one is added.
            fragment.removeNoticeByType(10086);
            // A null bean only removes the entry, so no re-sort is needed.
            if (msgBean == null) {
                fragment.adapter.notifyDataSetChanged();
                if (fragment.noticeItems.size() != 0) {
                    fragment.hideLoading();
                    return;
                }
                return;
            }
            // The entry is appended, then put in place by the sort; e.g. an entry with create_time
            // 300 lands above a row with 200, and rows without create_time sink below both.
            fragment.noticeItems.add(fragment.createAppEntryItem(msgBean.getExtraForEntry()));
            fragment.removeTimeBars();
            Collections.sort(fragment.noticeItems, new AppMsgTimeComparator(this));
            fragment.insertTimeBars(true);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.noticeItems.size() != 0) {
                fragment.hideLoading();
            }
            fragment.listView.setLoadMoreEnabled(fragment.noticeItems.size() > 0);
        } else if (action.equals("com.prirarix.whistle.action_notice_system_msg_entry_update")) {
            NoticeBean noticeBean = (NoticeBean) intent.getSerializableExtra("data");
            // Same flow as the app-message entry, for type 10087 and SystemMsgTimeComparator.
            fragment.removeNoticeByType(10087);
            if (noticeBean == null) {
                fragment.adapter.notifyDataSetChanged();
                if (fragment.noticeItems.size() != 0) {
                    fragment.hideLoading();
                    return;
                }
                return;
            }
            fragment.noticeItems.add(fragment.createAppEntryItem(noticeBean.getExtraForEntry()));
            fragment.removeTimeBars();
            Collections.sort(fragment.noticeItems, new SystemMsgTimeComparator(this));
            fragment.insertTimeBars(true);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.noticeItems.size() != 0) {
                fragment.hideLoading();
            }
            fragment.listView.setLoadMoreEnabled(fragment.noticeItems.size() > 0);
        } else if (action.equals("com.prirarix.whistle.notice_appmsg_entry_delete")) {
            // Removal frees a slot that loadOneMoreNotice tries to refill; an emptied list gets
            // loading state 0.
            fragment.removeNoticeByType(10086);
            fragment.insertTimeBars(false);
            fragment.adapter.notifyDataSetChanged();
            fragment.loadOneMoreNotice();
            if (fragment.noticeItems.isEmpty()) {
                fragment.setLoadingState(0);
            }
            fragment.listView.setLoadMoreEnabled(fragment.noticeItems.size() > 0);
        } else if (action.equals("com.prirarix.whistle.action_notice_system_msg_entry_delete")) {
            fragment.removeNoticeByType(10087);
            fragment.insertTimeBars(false);
            fragment.adapter.notifyDataSetChanged();
            fragment.loadOneMoreNotice();
            if (fragment.noticeItems.isEmpty()) {
                fragment.setLoadingState(0);
            }
            fragment.listView.setLoadMoreEnabled(fragment.noticeItems.size() > 0);
        } else if (action.equals("com.prirarix.whistle.action_notice_is_canceled")) {
            // Cancelled notices are matched by the msg_id extra, not data; nothing changes in the
            // list when no row matches.
            String msg_id = intent.getStringExtra("msg_id");
            map = fragment.findNoticeById(msg_id);
            if (map != null) {
                fragment.noticeItems.remove(map);
                fragment.insertTimeBars(false);
                fragment.adapter.notifyDataSetChanged();
                fragment.loadOneMoreNotice();
                if (fragment.noticeItems.isEmpty()) {
                    fragment.setLoadingState(0);
                }
            }
            fragment.listView.setLoadMoreEnabled(fragment.noticeItems.size() > 0);
        }
    }
}
