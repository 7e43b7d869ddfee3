package com.prirarix.whistle.module.browser.sdk;

import android.content.Intent;
import android.view.View;

/**
 * Sends the user to the system location settings so GPS can be turned on before a beacon search.
 */
final class LocationSettingsClickListener implements View.OnClickListener {
    final StartSearchBeaconsCommand command;

    LocationSettingsClickListener(StartSearchBeaconsCommand command) {
        this.command = command;
    }

    @Override
    public final void onClick(View v) {
        Intent locationIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // 10002 must match the request code that LocationSettingsResultListener checks.
        command.proxy.getBrowser().startActivityForResult(locationIntent, 10002, new LocationSettingsResultListener(this));
    }
}
