/*
 * Handles the card-management entry of the card menu. It opens the card management screen, closes
 * the menu popup, and reports event 074 with the domain parameters.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.module.appcenter.view.CardManageActivity;

final class CardManageClickListener implements View.OnClickListener {
    final Context context;
    final PopupWindow popupWindow;

    CardManageClickListener(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // Starting an activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK, so the
        // context given here is expected to be an activity.
        this.context.startActivity(new Intent(this.context, CardManageActivity.class));
        this.popupWindow.dismiss();
        EventReporter.countEventWithParams(this.context, "074", EventReporter.domainParams());
    }
}
