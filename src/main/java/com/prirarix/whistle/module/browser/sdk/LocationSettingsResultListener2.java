/*
 * Handles the return from the location settings screen. For request code 914 it checks GPS through
 * the command's application, then either starts the beacon scan or sends back a failure message
 * about GPS.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.prirarix.whistle.common.utils.GpsUtils;

final class LocationSettingsResultListener2 implements PreferenceManager.OnActivityResultListener {
    final LocationSettingsClickListener2 clickListener;

    LocationSettingsResultListener2(LocationSettingsClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 914) {
            if (GpsUtils.isGpsEnabled(this.clickListener.command.application)) {
                this.clickListener.command.beginScan();
            } else {
                this.clickListener.command.sendFailedResult("安卓6.0已知问题，需开启GPS才能搜索Beacon");
            }
            // Returning true claims this result; any other request code returns false and is left
            // alone.
            return true;
        }
        return false;
    }
}
