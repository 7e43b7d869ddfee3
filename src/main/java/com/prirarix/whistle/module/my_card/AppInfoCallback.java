/*
 * Receives the app detail that AppDetailClickListener asked for, keeps the app on
 * CardResultActivity and replays the click with the view that started it.
 */
package com.prirarix.whistle.module.my_card;

import android.view.View;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.listener.AppClickListener;

final class AppInfoCallback extends ResponseCallback {

    final CardResultActivity activity;
    final View view;

    AppInfoCallback(CardResultActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onResponse(HttpTask task) {
        // A null body or a not-ok answer is dropped without notice: app stays null, so the next
        // tap asks the server again.
        if (task.data != null && ((DataObject) task.data).isOk()) {
            DataObject result = (DataObject) task.data;
            activity.app = (AppBean) result.getData();
            new AppClickListener(activity, activity.app).onClick(view);
        }
    }
}
