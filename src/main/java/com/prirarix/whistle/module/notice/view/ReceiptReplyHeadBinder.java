package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.CustomHeadView;
import com.prirarix.whistle.common.widget.HeadItemAdapter;

/**
 * Shows a replying user's head; the other values take the adapter's own binding.
 */
final class ReceiptReplyHeadBinder implements HeadItemAdapter.HeadItemBindListener {
    final NoticeReceiptReplyListActivity activity;

    ReceiptReplyHeadBinder(NoticeReceiptReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean bindView(View view, Object data, Object item) {
        if (view instanceof CustomHeadView && data instanceof UserBean) {
            ((CustomHeadView) view).setUser((UserBean) data);
            return true;
        }
        return false;
    }
}
