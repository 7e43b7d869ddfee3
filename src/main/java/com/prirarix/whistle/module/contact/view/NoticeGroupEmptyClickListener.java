/*
 * Click listener holding a notice-group list activity; its onClick is empty, so clicks on its view
 * do nothing.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;

final class NoticeGroupEmptyClickListener implements View.OnClickListener {
    final NoticeGroupListActivity activity;

    NoticeGroupEmptyClickListener(NoticeGroupListActivity noticeGroupListActivity) {
        this.activity = noticeGroupListActivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
