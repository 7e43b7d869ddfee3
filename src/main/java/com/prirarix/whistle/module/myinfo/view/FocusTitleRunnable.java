/*
 * Moves input focus to the title bar of EditContactActivity; the title is first made focusable in
 * both modes, because requestFocus only succeeds on a focusable view.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

final class FocusTitleRunnable implements Runnable {
    final EditContactActivity activity;

    FocusTitleRunnable(EditContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View title = activity.getIphoneTitleView();
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.requestFocus();
    }
}
