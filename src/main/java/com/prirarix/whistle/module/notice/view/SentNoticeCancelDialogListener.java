/*
 * Click handler that closes the list's open swipe menu, deletes nothing, and stores false under
 * "key_show_delete_mySend_dialog".
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.cache.CacheUtils;

final class SentNoticeCancelDialogListener implements View.OnClickListener {
    final MySentNoticeFragment fragment;

    SentNoticeCancelDialogListener(MySentNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.listView.closeMenu();
        // SentNoticeDeleteDialogListener writes the same false value, so either button records it.
        CacheUtils.putBoolean("key_show_delete_mySend_dialog", false);
    }
}
