/*
 * Reacts to notice-authority changes by showing or hiding the publish and group buttons from
 * canSendNotice. It then posts message 10000, so that MainMessageHandler shows the sent tab when
 * the user can send notices or already has sent ones.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.prirarix.whistle.common.utils.BroadcastUtils;

final class NoticeAuthorityReceiver extends BroadcastReceiver {
    final MyNoticeFragment owner;

    NoticeAuthorityReceiver(MyNoticeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.prirarix.whistle.action_notice_authority_changed") || intent.getAction().equals("com.prirarix.whistle.action_resend_notice_authority_changed")) {
            int visibility;
            boolean isSenderMode = owner.application.canSendNotice;
            owner.publishButton.setVisibility(isSenderMode ? View.VISIBLE : View.GONE);
            View groupButton = owner.groupButton;
            if (isSenderMode) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            groupButton.setVisibility(visibility);
            // Before the load callback has set sentFragment, the resend action is broadcast, and
            // this same receiver handles it again.
            if (owner.sentFragment == null) {
                BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_resend_notice_authority_changed");
                return;
            }
            boolean hasSentNotices;
            if (owner.sentFragment.sentNotices.size() == 0) {
                hasSentNotices = false;
            } else {
                hasSentNotices = true;
            }
            boolean showSent = hasSentNotices || isSenderMode;
            // Any pending 10000 message is dropped, so only the newest decision applies after the
            // 200ms delay.
            if (owner.handler.hasMessages(10000)) {
                owner.handler.removeMessages(10000);
            }
            Message msg = Message.obtain();
            msg.what = 10000;
            msg.obj = showSent;
            owner.handler.sendMessageDelayed(msg, 200);
        }
    }
}
