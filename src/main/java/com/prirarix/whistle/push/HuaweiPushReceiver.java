/*
 * Receiver for Huawei push events. A new token becomes the application's client id. Pass-through
 * messages are decoded as UTF-8 and only logged, and the push connection state is logged. All
 * other events are ignored.
 */
package com.prirarix.whistle.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.prirarix.whistle.common.app.WhistleApplication;

public class HuaweiPushReceiver extends PushReceiver {

    private static final String TAG = HuaweiPushReceiver.class.getSimpleName();

    @Override // com.huawei.hms.support.api.push.PushReceiver
    public void onToken(Context context, String str, Bundle bundle) {
        // belongId is read from the bundle only for logging; a null bundle would throw here.
        String string = bundle.getString("belongId");
        Log.i(TAG, "belongId:" + string);
        Log.i(TAG, "Token:" + str);
        // The push token replaces the client id that the application holds.
        WhistleApplication.getInstance().updateClientId(str);
    }

    @Override // com.huawei.hms.support.api.push.PushReceiver
    public void onEvent(Context context, Event event, Bundle bundle) {
    }

    @Override // com.huawei.hms.support.api.push.PushReceiver
    public boolean onPushMsg(Context context, byte[] bArr, Bundle bundle) {
        try {
            // The payload is decoded as UTF-8 for the log. The method returns false whether or not
            // decoding succeeds.
            Log.i(TAG, "Receive a push pass message with the message:" + new String(bArr, "UTF-8"));
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override // com.huawei.hms.support.api.push.PushReceiver
    public void onPushState(Context context, boolean pushState) {
        // The push connection state is logged only.
        Log.i(TAG, "Push Connection Status is:" + pushState);
    }
}
