package com.prirarix.whistle.module.notice.view;

import android.Manifest;
import android.view.View;

/**
 * Saving the agenda first asks for the calendar permissions.
 */
final class AddAgendaPermissionRequester implements View.OnClickListener {
    final AddAgendaActivity activity;

    AddAgendaPermissionRequester(AddAgendaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.requestPermission(new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new AddAgendaPermissionCallback(this));
    }
}
