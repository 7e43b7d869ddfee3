package com.prirarix.whistleui;

import android.content.Context;
import android.view.View;

/**
 * Coloured view that StatusBarUtil lays over the status bar; it is found in the window by VIEW_TAG.
 */
public final class StatusBarView extends View {
    public static final String VIEW_TAG = "whistleui_status_bar_view";

    public StatusBarView(Context context) {
        super(context);
        setTag(VIEW_TAG);
    }
}
