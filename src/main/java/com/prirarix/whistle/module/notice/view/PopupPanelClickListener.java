package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tap on the dimmed area around the exit sheet closes the sheet, like its cancel button.
 */
final class PopupPanelClickListener implements View.OnClickListener {
    final NoticePublishActivity activity;
    final PopupWindow popupWindow;

    PopupPanelClickListener(NoticePublishActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
