/*
 * Handler for the preview's root layout; any tap not consumed by a child view dismisses the
 * preview window.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

final class CardPreviewRootListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    CardPreviewRootListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
