/*
 * Click handler for the button of the config-fetch failure dialog. It closes the welcome activity,
 * with clicks passed through ThrottledClickListener.
 */
package com.prirarix.whistle.module.welcome.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class FetchFailedClickListener extends ThrottledClickListener {
    final CloudConfigFetchCallback parent;

    FetchFailedClickListener(CloudConfigFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Reaches the activity through the callback and then its LaunchTask.
        this.parent.parent.activity.finish();
    }
}
