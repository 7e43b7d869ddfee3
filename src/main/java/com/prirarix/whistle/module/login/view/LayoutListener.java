package com.prirarix.whistle.module.login.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the login layout for the soft keyboard: while it is up the welcome image shrinks, and it
 * grows back once the keyboard is gone.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginActivity activity;

    LayoutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        View root = activity.contentLayout.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // A keyboard hides more than a quarter of the window.
        activity.setWelcomeVisible(root.getHeight() - visible.bottom > root.getHeight() / 4);
    }
}
