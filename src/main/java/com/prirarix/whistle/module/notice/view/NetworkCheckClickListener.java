/*
 * Menu click handler that requires a network before starting user selection for the notice. It
 * then closes the popup and counts event 044.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class NetworkCheckClickListener implements View.OnClickListener {
    final NoticeDetailActivity activity;
    final PopupWindow          popupWindow;

    NetworkCheckClickListener(NoticeDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // With no network it returns right after the toast. The popup stays open and no event is
        // counted.
        if (!WhistleUtils.isNetworkAvailable(activity.context)) {
            ToastUtils2.makeText(activity.context.getString(R.string.network_Unavailable), Toast.LENGTH_SHORT).show();
            return;
        }
        // Choosing the relay receivers starts before the popup is dismissed and before the event is reported.
        NoticeDetailActivity.startSelectUser(activity);
        popupWindow.dismiss();
        EventReporter.countEventWithParams(activity, "044",
                                           EventReporter.domainParams());
    }
}
