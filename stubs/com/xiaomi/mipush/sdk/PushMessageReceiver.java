// Stand-in for Xiaomi's PushMessageReceiver: a BroadcastReceiver of ACTION that hands a command
// result (EXTRA_COMMAND, EXTRA_RESULT_CODE, EXTRA_ARGUMENTS) or a clicked notification's content
// (EXTRA_CONTENT) to the app's callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_ARGUMENTS = "arguments";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra(EXTRA_COMMAND);
        if (command != null) {
            MiPushCommandMessage message = new MiPushCommandMessage(command,
                    intent.getLongExtra(EXTRA_RESULT_CODE, -1L), intent.getStringArrayListExtra(EXTRA_ARGUMENTS));
            if ("register".equals(command)) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
        }
        String content = intent.getStringExtra(EXTRA_CONTENT);
        if (content != null) {
            onNotificationMessageClicked(context, new MiPushMessage(content));
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
