package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.net.URLDecoder;

/**
 * A tap on a reply with a remark shows the whole remark under the user's name.
 */
final class ReceiptUserDescClickListener implements View.OnClickListener {
    final NoticeReceiptReplyListActivity activity;
    final UserBean user;

    ReceiptUserDescClickListener(NoticeReceiptReplyListActivity activity, UserBean user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        WhistleUtils.showSingleButtonDialog(activity, user.getName(), URLDecoder.decode(user.getReceipt_opt_info()),
                activity.getString(R.string.ok), true, null);
    }
}
