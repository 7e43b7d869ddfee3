/*
 * Click handler that opens the system settings page for this app's details. It then calls the
 * welcome activity's onSettingsReturned.
 */
package com.prirarix.whistle.module.welcome.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    SettingsClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The "package:" URI selects which app's details the settings screen shows.
        Uri uri = Uri.parse("package:" + activity.getPackageName().toString());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        // 打开系统应用设置页面
        this.activity.startActivity(intent);
        // startActivity returns at once, so this runs without waiting for the user to come back
        // from settings.
        WelcomeActivity.onSettingsReturned(activity);
    }
}
