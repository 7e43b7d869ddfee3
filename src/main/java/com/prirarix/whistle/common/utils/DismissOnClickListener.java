/*
 * Click listener that calls the wrapped listener first and then closes the popup window, if one
 * was given.
 */
package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissOnClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final View.OnClickListener listener;

    public DismissOnClickListener(View.OnClickListener listener, PopupWindow popupWindow) {
        this.listener = listener;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // Called without a check, so the wrapped listener must not be null; the popup may be null.
        this.listener.onClick(view);
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
}
