// Stand-in for Mob's DeviceInfo: the identifiers of this device, read from Android's settings.
package com.mob.core;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfo {
    final String androidId;

    public DeviceInfo(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAndroidId() {
        return androidId;
    }
}
