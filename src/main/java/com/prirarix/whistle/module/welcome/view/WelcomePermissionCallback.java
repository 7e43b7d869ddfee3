/*
 * Permission result handler for the welcome screen. When the permissions are granted, it
 * initializes the application and continues the welcome flow. A denial and a "never ask again"
 * both go to the same denial handler with the list of affected permissions.
 */
package com.prirarix.whistle.module.welcome.view;

import android.content.Context;

import com.prirarix.whistleui.PermissionActivity;

import java.util.List;

final class WelcomePermissionCallback extends PermissionActivity.PermissionCallback {
    final WelcomeActivity activity;

    WelcomePermissionCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        // Initialization runs only after the grant and before the flow continues.
        this.activity.application.initApp();
        WelcomeActivity.proceedAfterPermission(this.activity);
    }

    @Override
    public final void onDenied(Context context, List<String> list) {
        WelcomeActivity.showPermissionDenied(this.activity, list);
    }

    @Override
    public final boolean onNeverAsk(List<String> list) {
        WelcomeActivity.showPermissionDenied(this.activity, list);
        // The "never ask again" case is handled the same way as a plain denial.
        return true;
    }
}
