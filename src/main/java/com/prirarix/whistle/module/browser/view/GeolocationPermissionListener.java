package com.prirarix.whistle.module.browser.view;

import android.content.Context;
import android.webkit.GeolocationPermissions;

import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

/**
 * Answers the page's location request with the app's location permission.
 */
final class GeolocationPermissionListener extends PermissionActivity.PermissionCallback {
    final BrowserChromeClient client;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeolocationPermissionListener(BrowserChromeClient client, GeolocationPermissions.Callback callback, String origin) {
        this.client = client;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onGranted() {
        callback.invoke(origin, true, false);
    }

    @Override
    public final void onDenied(Context context, List<String> deniedPermissions) {
        super.onDenied(context, deniedPermissions);
        callback.invoke(origin, false, false);
    }

    @Override
    public final boolean onNeverAsk(List<String> deniedPermissions) {
        callback.invoke(origin, false, false);
        return super.onNeverAsk(deniedPermissions);
    }
}
