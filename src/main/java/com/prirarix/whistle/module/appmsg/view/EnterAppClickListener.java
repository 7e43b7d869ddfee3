package com.prirarix.whistle.module.appmsg.view;

import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.common.listener.OpenAppListener;

/**
 * "Enter the app": the menu closes and the app that sent the message opens.
 */
final class EnterAppClickListener implements View.OnClickListener {
    final AppMessageDetailActivity activity;
    final PopupWindow popupWindow;
    final OpenAppListener openAppListener;

    EnterAppClickListener(AppMessageDetailActivity activity, PopupWindow popupWindow, OpenAppListener openAppListener) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.openAppListener = openAppListener;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        openAppListener.onClick(v);
    }
}
