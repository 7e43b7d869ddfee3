/*
 * Opens the system message list when systemMsg is true and the app message list otherwise,
 * starting it from the received fragment's context.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.module.appmsg.view.AppMessageListActivity;

final class SystemOrAppMsgClickListener implements View.OnClickListener {
    final MyReceivedNoticeFragment fragment;
    /**
     * Chosen once at construction and never changed.
     */
    final boolean systemMsg;

    SystemOrAppMsgClickListener(MyReceivedNoticeFragment fragment, boolean isSystemMsg) {
        this.fragment = fragment;
        systemMsg = isSystemMsg;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.context, this.systemMsg ? SystemMessagesActivity.class : AppMessageListActivity.class);
        fragment.context.startActivity(intent);
    }
}
