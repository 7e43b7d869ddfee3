package com.prirarix.whistle.module.setting.view;

import android.app.Dialog;
import android.content.Intent;

import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.manager.LogoutManager;
import com.prirarix.whistle.module.welcome.view.WelcomeActivity;

import java.io.File;

 final class ClearCacheCallback implements LogoutManager.LogoutCallback {
        final ClearCacheClickListener parent;
        final Dialog dialog;

        ClearCacheCallback(ClearCacheClickListener parent, Dialog dialog) {
            this.parent = parent;
            this.dialog = dialog;
        }

        @Override
        public final void onConfirm() {
            File file = parent.activity.application.getFilesDir();
            File configFile = new File(file, "config.txt");
            configFile.delete();
            parent.activity.application.setCloudConfig((CloudConfig) null);

            Intent intent = new Intent(parent.activity.application, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            parent.activity.startActivity(intent);
            parent.activity.application.resetState();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public final void onCancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
