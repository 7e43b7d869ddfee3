/*
 * Deletes a long-pressed system message. It removes the message from the activity's list at the
 * position captured when the popup opened, then refreshes the adapter. When the list runs empty it
 * shows the empty text. Finally it posts a task built from the message id to the application's
 * main handler.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

    final NoticeLongClickListener parent;

    DeleteClickListener(NoticeLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        SystemMessagesActivity activity = parent.adapter.activity;
        int position = parent.position;
        String msgId = parent.notice.getMsg_id();
        activity.messages.remove(position);
        activity.loadMoreAdapter.adapter.notifyDataSetChanged();
        if (activity.messages.isEmpty()) {
            activity.setLoadingViewState(0);
            activity.actLoadingView.emptyView.setText("您还没有收到任何消息");
        }
        activity.application.mainHandler.post(new SystemMessagesLoadTask(activity, msgId));
    }
}
