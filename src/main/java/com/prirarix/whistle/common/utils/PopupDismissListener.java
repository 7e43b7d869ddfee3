/*
 * Click handler that dismisses the popup window it was given; it is shared by the call popup and
 * the card menu.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
