package com.prirarix.whistle.module.browser.sdk;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.prirarix.whistle.common.utils.GpsUtils;

final class LocationSettingsResultListener implements PreferenceManager.OnActivityResultListener {
    final LocationSettingsClickListener clickListener;

    LocationSettingsResultListener(LocationSettingsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request 10002 are handled here; returning false leaves every other
        // result unhandled.
        if (requestCode == 10002) {
            // GPS is checked again on return, since the user can leave settings without turning it
            // on.
            if (GpsUtils.isGpsEnabled(clickListener.command.application)) {
                clickListener.command.startSearchBeacon();
            } else {
                clickListener.command.sendFailedResult("安卓6.0已知问题，需开启GPS才能搜索Beacon");
            }
            return true;
        }
        return false;
    }
}
