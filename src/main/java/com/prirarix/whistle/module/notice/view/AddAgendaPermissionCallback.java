/*
 * Handles the outcome of the permission request for adding an agenda entry. On grant it adds the
 * entry through the requester's activity, and on denial it only defers to the base class.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

final class AddAgendaPermissionCallback extends PermissionActivity.PermissionCallback {
    final AddAgendaPermissionRequester requester;

    AddAgendaPermissionCallback(AddAgendaPermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void onGranted() {
        // Any exception thrown by addAgenda is caught here. Its trace is printed and the
        // add_agenda_failed toast is shown, so nothing escapes the callback.
        try {
            AddAgendaActivity.addAgenda(requester.activity);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.makeText(requester.activity.getResources()
                .getString(R.string.add_agenda_failed),
                          Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDenied(Context context, List<String> deniedPermissions) {
        super.onDenied(context, deniedPermissions);
    }
}
