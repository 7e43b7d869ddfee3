/*
 * Starts a chat with one group member when AutoLoginClickListener calls onReadyToLogin, passing
 * the member's name and sex to WhistleUtils.startChat.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.OrgUserBean;
import com.prirarix.whistle.common.listener.AutoLoginClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class NoticeGroupChatClickListener extends AutoLoginClickListener {
    final NoticeGroupListActivity activity;
    final OrgUserBean user;

    NoticeGroupChatClickListener(NoticeGroupListActivity noticeGroupListActivity, OrgUserBean orgUserBean) {
        this.activity = noticeGroupListActivity;
        this.user = orgUserBean;
    }

    @Override
    public final void onReadyToLogin() {
        String jid = this.user.getJid();
        // A member without a jid gets one built from the user id and the application domain; for
        // example, id 42 and domain d give 42_d.
        if (TextUtils.isEmpty(jid)) {
            jid = this.user.getUser_id() + "_" + WhistleApplication.getInstance().getDomain();
        }
        WhistleUtils.startChat(this.activity, jid, this.user.getName(), this.user.getSex());
    }
}
