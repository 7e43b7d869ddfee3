/*
 * Runnable that refreshes the cloud config from the server, using the domain of the config the
 * application already holds. It does nothing when there is no config or its domain is empty. The
 * reply is handled by CloudConfigUpdateCallback.
 */
package com.prirarix.whistle.module.welcome.view;

import android.text.TextUtils;

import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.AppLogger;

final class CloudConfigUpdateTask implements Runnable {
    final WelcomeActivity activity;

    CloudConfigUpdateTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppLogger.debug("WelcomeActivity", "update cloud config thread update!");
        CloudConfig cloudConfig = this.activity.application.cloudConfig;
        // A refresh needs an existing domain; a first-time config comes through LaunchTask
        // instead.
        if (cloudConfig != null && !TextUtils.isEmpty(cloudConfig.getDomain())) {
            AppLogger.debug("WelcomeActivity", "update cloud config, domain is not null, so to invoke apiclient to get the config from server. domain : " + cloudConfig.getDomain());
            WhistleApi.getDefaultInstance().getClientConfigWithUrl(cloudConfig.getDomain(), new CloudConfigUpdateCallback(this));
        }
    }
}
