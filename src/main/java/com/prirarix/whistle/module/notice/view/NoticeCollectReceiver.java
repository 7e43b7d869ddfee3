/*
 * Keeps the collected-notice list in step with broadcasts. A cancel-collect action removes the
 * matching row. A collect action moves an existing row to the top, or builds a new row from stored
 * notice data. An authority-change action refreshes the relay permission. Rows are matched by the
 * message id in the "data" extra, and load-more stays enabled only while the list has rows.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.NoticeBean;

import java.util.Map;

final class NoticeCollectReceiver extends BroadcastReceiver {

    final MyCollectedNoticeFragment fragment;

    NoticeCollectReceiver(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String msgId = intent.getStringExtra("data");
        Map<String, Object> item;
        if (action.equals("com.prirarix.whistle.notice_cancel_collect")) {
            item = MyCollectedNoticeFragment.findCollectedMap(fragment, msgId);
            if (item != null) {
                fragment.collectedItems.remove(item);
                fragment.adapter.notifyDataSetChanged();
                // Removing the last row switches the fragment to loading state 0.
                if (fragment.collectedItems.size() <= 0) {
                    fragment.setLoadingState(0);
                }
                fragment.listView.setLoadMoreEnabled(fragment.collectedItems.size() > 0);
            }
        } else if (action.equals("com.prirarix.whistle.notice_collect")) {
            item = MyCollectedNoticeFragment.findCollectedMap(fragment, msgId);
            if (item != null) { // item已经存在于收藏列表中
                fragment.collectedItems.remove(item);
                // Removing and then inserting at index 0 moves an already collected notice to the
                // top instead of duplicating it.
                fragment.collectedItems.add(0, item);
                fragment.adapter.notifyDataSetChanged();
            } else { // 需要添加到collectedList中
                NoticeBean notice = fragment.application.userDataManager.getNotice(msgId);
                item = MyCollectedNoticeFragment.convertToMap(fragment, notice);
                fragment.collectedItems.add(0, item);
                fragment.updateList();
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.listView.setLoadMoreEnabled(fragment.collectedItems.size() > 0);
        }

        if (intent.getAction().equals("com.prirarix.whistle.action_notice_authority_changed")) {
            fragment.relayAllowed = fragment.application.canSendNotice;
            // Resetting the adapter rebuilds the list's rows; CollectedNoticeMenuCreator reads
            // relayAllowed when it creates each menu.
            fragment.listView.setAdapter(fragment.adapter);
        }
    }
}
