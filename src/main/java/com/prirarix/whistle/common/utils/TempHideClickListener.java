package com.prirarix.whistle.common.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Hides the recommend section until new apps are recommended: the main page's receiver stores
 * that state and removes the section. Then the menu closes.
 */
final class TempHideClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    TempHideClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_receive_hide_recommend_app");
        popupWindow.dismiss();
    }
}
