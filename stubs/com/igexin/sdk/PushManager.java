// Stand-in for Getui's PushManager: no Getui server is here, so the client id is made on the
// device, kept in preferences and handed to the app's GTIntentService as Getui would hand it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushManager {
    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** Starts the app's push service. */
    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
    }

    /** Hands the client id to the app's intent service. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        context.startService(new Intent(context, intentService)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
    }

    /** This device's client id, made once and then kept. */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }
}
