package com.prirarix.whistle.module.appmsg.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirarix.whistle.common.entity.AppBean;

/**
 * The message screen closes when its message is deleted, and follows changes of its app.
 */
final class MessageDeleteReceiver extends BroadcastReceiver {
    final AppMessageDetailActivity activity;

    MessageDeleteReceiver(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.prirarix.whistle.app_message_delete".equals(intent.getAction())) {
            if (activity.notice.getMsg_id().equals(intent.getStringExtra("data"))) {
                activity.finish();
            }
        } else {
            AppBean app = (AppBean) intent.getSerializableExtra("data");
            if (app != null && app.getApp_id().equals(activity.appInfo.getApp_id())) {
                activity.appInfo = app;
                activity.setIphoneTitle(app.getApp_name());
            }
        }
    }
}
