package com.prirarix.whistle.module.notice.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.widget.timeselector.TimeSelector;

/**
 * The advanced options: timed sending (a time is picked, or the picked one dropped) and, for users
 * allowed to publish officially, the campus publicity flag. The advanced button shows whether
 * either is on.
 */
final class AdvanceClickListener extends ThrottledClickListener implements DialogInterface.OnClickListener,
        TimeSelector.TimeSelectListener {
    final NoticePublishActivity activity;

    AdvanceClickListener(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        String timing = TextUtils.isEmpty(activity.scheduledTime) ? "定时发送" : "取消定时发送（" + activity.scheduledTime + "）";
        String[] items = activity.officialAuth
                ? new String[] {timing, activity.authFlag == 1 ? "取消校园公示" : "设为校园公示"}
                : new String[] {timing};
        new AlertDialog.Builder(activity).setItems(items, this).show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            if (TextUtils.isEmpty(activity.scheduledTime)) {
                new TimeSelector(activity, this).show();
                return;
            }
            activity.scheduledTime = null;
        } else {
            activity.authFlag = activity.authFlag == 1 ? NoticePublishActivity.resetAuthFlag(activity) : 1;
        }
        onTimeSelected(activity.scheduledTime);
    }

    @Override
    public final void onTimeSelected(String time) {
        activity.scheduledTime = time;
        activity.updateAdvanceState(!TextUtils.isEmpty(time), activity.authFlag == 1);
    }

    @Override
    public final void onCancel() {
    }
}
