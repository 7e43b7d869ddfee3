package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Menu item that opens the share window of NoticeDetailActivity and then closes its popup.
 */
final class ClearCacheClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final PopupWindow          popupWindow;

    ClearCacheClickListener(NoticeDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        NoticeDetailActivity.showSharePopupWindow(activity);
        popupWindow.dismiss();
    }
}
