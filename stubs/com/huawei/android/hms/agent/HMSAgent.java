// Stand-in for Huawei's HMS agent: no HMS is here, so each call answers its handler at once, 0
// after init and NOT_INIT before it; a token is made on the device, kept in preferences and sent
// to the app's PushReceiver.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

public final class HMSAgent {
    /** The result of a call made before init. */
    public static final int NOT_INIT = -1000;
    static Application application;

    private HMSAgent() {
    }

    public static void init(Application application) {
        HMSAgent.application = application;
    }

    static int result() {
        return application != null ? 0 : NOT_INIT;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(result());
    }

    public static final class Push {

        private Push() {
        }

        /** Sends this device's token, made once and then kept, to the app's PushReceiver. */
        public static void getToken(GetTokenHandler handler) {
            int rst = result();
            if (rst == 0) {
                SharedPreferences prefs = application.getSharedPreferences("hmspush", Context.MODE_PRIVATE);
                String token = prefs.getString("token", null);
                if (token == null) {
                    token = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("token", token).apply();
                }
                application.sendBroadcast(new Intent(PushReceiver.ACTION).setPackage(application.getPackageName())
                        .putExtra(PushReceiver.EXTRA_TOKEN, token));
            }
            handler.onResult(rst);
        }

        public static void getPushState(GetPushStateHandler handler) {
            handler.onResult(result());
        }
    }
}
