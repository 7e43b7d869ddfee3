package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * "Save": the sheet closes and the draft is written in the background, which then closes the
 * screen.
 */
final class SaveNoticeClickListener implements View.OnClickListener {
    final NoticePublishActivity activity;
    final PopupWindow popupWindow;

    SaveNoticeClickListener(NoticePublishActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        NoticePublishActivity.startBackgroundTask(activity);
    }
}
