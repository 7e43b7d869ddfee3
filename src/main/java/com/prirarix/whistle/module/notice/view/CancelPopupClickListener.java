package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The exit sheet's cancel: the sheet closes and editing goes on.
 */
final class CancelPopupClickListener implements View.OnClickListener {
    final NoticePublishActivity activity;
    final PopupWindow popupWindow;

    CancelPopupClickListener(NoticePublishActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
