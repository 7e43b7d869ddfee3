/*
 * Opens the system location settings screen when the view is clicked, registering a result
 * listener under request code 914 so the scan command can continue after the user returns.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Intent;
import android.view.View;

final class LocationSettingsClickListener2 implements View.OnClickListener {
    final GetWifiScanListCommand command;

    LocationSettingsClickListener2(GetWifiScanListCommand command) {
        this.command = command;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.command.proxy.getBrowser().startActivityForResult(intent, 914, new LocationSettingsResultListener2(this));
    }
}
