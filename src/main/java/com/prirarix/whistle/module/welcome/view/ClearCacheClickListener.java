/*
 * Click handler that wipes the app cache directory and then runs the welcome activity's launch
 * sequence again.
 */
package com.prirarix.whistle.module.welcome.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ClearCacheClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    ClearCacheClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The delete comes first so that the relaunch starts against an emptied cache directory.
        WhistleUtils.deleteFile(WhistleUtils.getCacheDir());
        this.activity.startLaunch();
    }
}
