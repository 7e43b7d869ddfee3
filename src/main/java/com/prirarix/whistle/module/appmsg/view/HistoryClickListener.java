package com.prirarix.whistle.module.appmsg.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * "History": the menu closes and the app's earlier messages are listed.
 */
final class HistoryClickListener implements View.OnClickListener {
    final AppMessageDetailActivity activity;
    final PopupWindow popupWindow;

    HistoryClickListener(AppMessageDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        Intent intent = new Intent(activity, AppMessageListActivity.class);
        intent.putExtra("app", activity.appInfo);
        activity.startActivity(intent);
    }
}
