/*
 * Completes an add-card request. On success it closes the loading dialog, marks the button and the
 * AppBean as added, and broadcasts the card-state action with the bean. On failure it closes the
 * dialog, then either opens the app-unavailable dialog or uses the base class's failure handling.
 */
package com.prirarix.whistle.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class AddCardCallback extends LoadingResponseCallback {
    final Dialog dialog;
    final Button button;
    final AppBean appBean;
    final Context context;

    AddCardCallback(Dialog dialog, Button button, AppBean appBean, Context context) {
        this.dialog = dialog;
        this.button = button;
        this.appBean = appBean;
        this.context = context;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);
        this.dialog.dismiss();
        this.button.setText(R.string.app_card_already_add);
        this.button.setSelected(true);
        this.appBean.setIsAddCard(true);
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_card_add_state_changed", this.appBean);
    }

    @Override
    public final void onFailure(HttpTask task) {
        this.dialog.dismiss();
        // The failed task's data is cast to DataObject. Only status 60082 goes to the
        // app-unavailable dialog, with an AddCardRetryListener for its button; every other status
        // goes to the base onFailure.
        if (((DataObject) task.data).getStatus() == 60082) {
            DensityUtils2.showAppUnavailableDialog(this.context, true, this.appBean.getApp_id(), new AddCardRetryListener(this));
        } else {
            super.onFailure(task);
        }
    }
}
