/*
 * Finishes the notice screen's setup when the sent-notice query answers. It binds the three child
 * fragments from the layout, wires tab selection, shows the received list and posts message 10000.
 * The sent tab shows when the result is positive or the user can send notices; e.g. result 0 with
 * canSendNotice false hides it.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Message;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.manager.MessageManager;

import java.util.List;

final class NoticeListLoadListener implements MessageManager.NoticeListCallback {
    final View view;
    final MyNoticeFragment owner;

    NoticeListLoadListener(MyNoticeFragment fragment, View view) {
        owner = fragment;
        this.view = view;
    }

    @Override
    public final void onNoticesLoaded(int result, List<NoticeBean> list) {
        boolean isVisibility = result > 0;
        // The child fragments are looked up only here, so switchFragment must not run before this
        // callback.
        owner.sentFragment = (MySentNoticeFragment) owner.getChildFragmentManager().findFragmentById(R.id.fg_sended_notice_fragment);
        owner.receivedFragment = (MyReceivedNoticeFragment) owner.getChildFragmentManager().findFragmentById(R.id.fg_received_notice_fragment);
        owner.collectedFragment = (MyCollectedNoticeFragment) owner.getChildFragmentManager().findFragmentById(R.id.fg_collected_notice_fragment);
        owner.tabLayout.onSelectListener = new TabSelectListener(owner);
        owner.switchFragment(owner.receivedFragment);
        if (isVisibility || owner.application.canSendNotice) {
            isVisibility = true;
        } else {
            isVisibility = false;
        }
        // A pending decision, for example one from the authority receiver, is replaced by this
        // one.
        if (owner.handler.hasMessages(10000)) {
            owner.handler.removeMessages(10000);
        }
        Message msg = Message.obtain();
        msg.what = 10000;
        msg.obj = Boolean.valueOf(isVisibility);
        owner.handler.sendMessageDelayed(msg, 200);
    }
}
