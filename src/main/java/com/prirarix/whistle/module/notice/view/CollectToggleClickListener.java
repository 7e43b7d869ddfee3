package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.widget.ToastUtils2;

/**
 * Menu item that toggles the notice's collected state. The checkbox's current state picks the
 * direction, and the popup is dismissed in both branches.
 */
final class CollectToggleClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final CheckBox             checkBox;
    final PopupWindow          popupWindow;

    CollectToggleClickListener(NoticeDetailActivity activity,
                               CheckBox checkBox,
                               PopupWindow popupWindow) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // 收藏/取消收藏
        if (checkBox.isChecked()) {
            // Checked means the notice is already collected. This cancels through the manager and
            // updates the in-memory message to match; the collected list drops it.
            activity.application.userDataManager
                .cancelCollect(activity.notice.getMsg_id());
            BroadcastUtils.send("com.prirarix.whistle.notice_cancel_collect", activity.notice.getMsg_id());
            activity.notice.setIs_collected(false);
            checkBox.setText(R.string.collect_notice);
            ToastUtils2.show(activity.context,
                             R.string.cancel_collect_notice_succeed);
        } else {
            MessageManager messageManager = activity.application.userDataManager;
            String msgId = activity.notice.getMsg_id();
            // Collecting is stored through the manager, with the current time in milliseconds as a
            // string. It then broadcasts the msg id under the notice_collect action.
            messageManager
                .updateCollectState(msgId, true, "" + System.currentTimeMillis());
            BroadcastUtils.send("com.prirarix.whistle.notice_collect", msgId);
            activity.notice.setIs_collected(true);
            checkBox.setText(R.string.cancel_collect_notice);
            ToastUtils2.show(activity.context,
                             R.string.collect_notice_succed);
            EventReporter.countEventWithParams(activity, "043",
                                               EventReporter.domainParams());
        }
        popupWindow.dismiss();
    }
}
