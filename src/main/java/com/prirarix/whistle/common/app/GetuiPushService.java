package com.prirarix.whistle.common.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that PushManager.initialize names for the Getui push SDK to run in; the app itself
 * binds nothing to it.
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
