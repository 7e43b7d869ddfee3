/*
 * Completes a delete-card request, mirroring the add-card callback. On success it closes the
 * loading dialog, returns the button and AppBean to the not-added state, and broadcasts the change
 * with the bean. On failure it closes the dialog, then either shows the app-unavailable dialog or
 * uses the base failure handling.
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

final class CancelCardCallback extends LoadingResponseCallback {
    final Dialog dialog;
    final Button button;
    final AppBean appBean;
    final Context context;

    CancelCardCallback(Dialog dialog, Button button, AppBean appBean, Context context) {
        this.dialog = dialog;
        this.button = button;
        this.appBean = appBean;
        this.context = context;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);
        this.dialog.dismiss();
        this.button.setText(R.string.app_card_add);
        this.button.setSelected(false);
        this.appBean.setIsAddCard(false);
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_card_add_state_changed", this.appBean);
    }

    @Override
    public final void onFailure(HttpTask task) {
        this.dialog.dismiss();
        // task.data is read as a DataObject. Status 60082 opens the unavailable dialog with a
        // CancelCardRetryListener; any other status goes to the base onFailure.
        if (((DataObject) task.data).getStatus() == 60082) {
            DensityUtils2.showAppUnavailableDialog(this.context, true, this.appBean.getApp_id(), new CancelCardRetryListener(this));
        } else {
            super.onFailure(task);
        }
    }
}
