/*
 * Handles a tap on one row of the call popup. It closes the popup first, then opens the dialer
 * with that row's number through CallPopupUtils.dialNumber.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

final class CallItemClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final Activity activity;
    final String number;

    CallItemClickListener(PopupWindow popupWindow, Activity activity, String number) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        this.popupWindow.dismiss();
        CallPopupUtils.dialNumber(this.activity, this.number);
    }
}
