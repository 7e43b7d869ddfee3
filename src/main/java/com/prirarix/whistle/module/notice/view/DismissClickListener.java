/*
 * On click it only dismisses the popup window it was given and leaves the notice detail activity
 * as it is.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;

final class DismissClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final PopupWindow          popupWindow;

    DismissClickListener(NoticeDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
    }
}
