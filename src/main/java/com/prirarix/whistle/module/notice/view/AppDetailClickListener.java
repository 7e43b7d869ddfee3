/*
 * Opens the app detail screen for the app a notice refers to, using the delegate's activity both
 * to build the intent and to start it.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.module.appcenter.view.AppDetailActivity;

final class AppDetailClickListener implements View.OnClickListener {

    final AppReviewReplyItemDelegate adapter;
    final NoticeBean notice;

    AppDetailClickListener(AppReviewReplyItemDelegate adapter, NoticeBean notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AppDetailActivity.class);
        // The app id and a flag marking the launch as coming from a system message travel as
        // extras.
        intent.putExtra("app_id", notice.getApp_id());
        intent.putExtra("KEY_FROM_SYS_MSG", true);
        adapter.activity.startActivity(intent);
    }
}
