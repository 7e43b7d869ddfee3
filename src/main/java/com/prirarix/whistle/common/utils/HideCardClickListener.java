/*
 * Handles the hide entry of the standard card menu. It broadcasts the hide-card action with the
 * card's app id, reports event 073 with the app name, and closes the menu.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.widget.CardView.CardView;

final class HideCardClickListener implements View.OnClickListener {
    final CardView cardView;
    final Context context;
    final PopupWindow popupWindow;

    HideCardClickListener(CardView cardView, Context context, PopupWindow popupWindow) {
        this.cardView = cardView;
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // The AppBean is read from the CardView when the entry is tapped, not when the menu was
        // built.
        AppBean appInfo = this.cardView.appBean;
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_receive_hide_card", appInfo.getApp_id());
        EventReporter.countEventWithParams(this.context, "073", EventReporter.commonParams(appInfo.getApp_name()));
        this.popupWindow.dismiss();
    }
}
