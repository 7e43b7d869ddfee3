/*
 * Close-icon handler of the card preview; a tap dismisses the preview window it was given.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

final class CardPreviewCloseListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    CardPreviewCloseListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
