// Stand-in for Xiaomi's MiPushClient: no Xiaomi server is here, so registering makes a regId on
// the device, keeps it in preferences and sends it, as a register command result, to the app's
// PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.UUID;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            prefs.edit().putString("regId", regId).apply();
        }
        ArrayList<String> arguments = new ArrayList<String>();
        arguments.add(regId);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, "register")
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L)
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS, arguments));
    }
}
