package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * A tap on a user who replied without a remark shows the user's card.
 */
final class ReceiptUserClickListener implements View.OnClickListener {
    final NoticeReceiptReplyListActivity activity;
    final UserBean user;

    ReceiptUserClickListener(NoticeReceiptReplyListActivity activity, UserBean user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        WhistleUtils.showUserInfoCard(activity, user);
    }
}
