package com.prirarix.whistle.common.widget;

import android.view.View;

/** Closes the share window. */
public final class ShareWindowCloseListener implements View.OnClickListener {
    final SharePopupWindow shareWindow;

    public ShareWindowCloseListener(SharePopupWindow shareWindow) {
        this.shareWindow = shareWindow;
    }

    @Override
    public void onClick(View v) {
        shareWindow.dismiss();
    }
}
