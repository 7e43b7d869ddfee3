/*
 * Receiver for Xiaomi push callbacks. Registration results and their arguments are logged. A
 * successful "register" command result stores the first command argument as the application's
 * client id. Notification clicks only log the message content.
 */
package com.prirarix.whistle.push;

import android.content.Context;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.AppLogger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = MiPushReceiver.class.getSimpleName();

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        // The "register" command and a successful result are logged separately; the lines after
        // this block run for every command.
        if ("register".equals(command)) {
            AppLogger.debug(TAG, "onReceiveRegisterResult: command --> " + command);
            // A result code of 0 is treated as success, here and in onCommandResult.
            if (miPushCommandMessage.getResultCode() == 0L) {
                AppLogger.debug(TAG, "onReceiveRegisterResult: regist success");
            }
        }
        AppLogger.debug(TAG, "onReceiveRegisterResult:  command --> " + command);
        List<String> arguments = miPushCommandMessage.getCommandArguments();

        String msg;
        // Each argument is logged with its position, for example argument0, argument1.
        if (arguments != null && arguments.size() > 0) {
            int index = 0;
            for (String argument : arguments) {
                AppLogger.debug(TAG, "onReceiveRegisterResult: argument" + index + " --> " + argument);
                index++;
            }
        } else {
            // Tells a null list apart from an empty one in the log.
            msg = arguments == null ? "arguments == null " : "arguments size 0";

            AppLogger.debug(TAG, "onReceiveRegisterResult: arguments --> " + msg);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();

        List<String> arguments = message.getCommandArguments();

        // The first argument is the value later stored as the client id; it stays null when the
        // list is null or empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        AppLogger.debug(TAG, "onCommandResult: cmdArg1 --> " + cmdArg1);

        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            // Only a successful "register" command updates the client id. If there were no
            // arguments, null is passed.
            if (message.getResultCode() == 0L) {

                WhistleApplication.getInstance().updateClientId(cmdArg1);
            }
        }
    }


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // A click only logs the content and opens nothing.
        AppLogger.debug(TAG, "onNotificationMessageClicked: " + miPushMessage.getContent());


    }
}
