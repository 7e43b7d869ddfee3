/*
 * Finishes the logout started by ClearCacheClickListener. On success it deletes config.txt from
 * the app's files directory, clears the cloud config, opens WelcomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and resets the application state. Both outcomes dismiss the loading
 * dialog.
 */
package com.prirarix.whistle.module.setting.view;

import android.app.Dialog;
import android.content.Intent;

import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.manager.LoginManager;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import java.io.File;

 final class ClearCacheCallback implements LoginManager.LogoutCallback {
        final ClearCacheClickListener parent;
        final Dialog dialog;

        ClearCacheCallback(ClearCacheClickListener parent, Dialog dialog) {
            this.parent = parent;
            this.dialog = dialog;
        }

        @Override
        public final void onLogout() {
            File file = parent.activity.application.getFilesDir();
            File configFile = new File(file, "config.txt");
            configFile.delete();
            // Clears the in-memory config as well as the file, so neither copy remains.
            parent.activity.application.setCloudConfig((CloudConfig) null);

            Intent intent = new Intent(parent.activity.application, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            parent.activity.startActivity(intent);
            parent.activity.application.resetState();
            // The dialog may be null, so each path checks before dismissing it.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public final void onLogoutFailed() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
