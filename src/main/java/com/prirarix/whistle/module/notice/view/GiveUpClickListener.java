package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * "Don't save": the draft was already cleared when the sheet opened, so the screen just closes.
 */
final class GiveUpClickListener implements View.OnClickListener {
    final NoticePublishActivity activity;
    final PopupWindow popupWindow;
    final Activity context;

    GiveUpClickListener(NoticePublishActivity activity, PopupWindow popupWindow, Activity context) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        context.finish();
    }
}
