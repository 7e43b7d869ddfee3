// Stand-in for Huawei's PushReceiver: a BroadcastReceiver of ACTION that hands a token
// (EXTRA_TOKEN) or a pass-through message (EXTRA_MESSAGE, bytes) to the app's callbacks, with the
// intent's extras.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String token = extras.getString(EXTRA_TOKEN);
        if (token != null) {
            onToken(context, token, extras);
        }
        byte[] message = extras.getByteArray(EXTRA_MESSAGE);
        if (message != null) {
            onPushMsg(context, message, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    /** Returns whether the message was handled. */
    public boolean onPushMsg(Context context, byte[] message, Bundle extras) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    /** Events of notifications; this stand-in shows no notifications, so it raises none. */
    public enum Event {
    }
}
