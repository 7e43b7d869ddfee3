/*
 * Listens to NativeAppManager for MyAppActivity and acts only on app state changes with a non-null
 * id; removals and item changes are ignored.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Message;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

final class NativeAppListener implements NativeAppManager.AppStateListener {
    final MyAppActivity activity;

    NativeAppListener(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAppStateChanged(String appId, boolean enabled) {
        if (appId != null) {
            // Debounce: a pending refresh is dropped and a new one is posted 1000 ms later, so a
            // burst of changes less than a second apart yields one refreshList call.
            if (this.activity.handler.hasMessages(1000)) {
                this.activity.handler.removeMessages(1000);
            }
            Message message = Message.obtain();
            message.what = 1000;
            this.activity.handler.sendMessageDelayed(message, 1000L);
        }
    }

    @Override
    public final void onAppRemoved(String appId, boolean removed) {

    }

    @Override
    public final void onAppItemChanged(AppBean appBean, boolean changed) {

    }
}
