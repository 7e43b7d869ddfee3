/*
 * Confirm action that deletes the sent notice at the position captured when the listener was
 * built, then stores false under "key_show_delete_mySend_dialog".
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.cache.CacheUtils;

final class SentNoticeDeleteDialogListener implements View.OnClickListener {
    final MySentNoticeFragment fragment;
    final int position;

    SentNoticeDeleteDialogListener(MySentNoticeFragment fragment, int position) {
        this.fragment = fragment;
        // position is fixed at construction and is not checked against sentNotices at click time.
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        fragment.deleteNotice(position);
        CacheUtils.putBoolean("key_show_delete_mySend_dialog", false);
    }
}
