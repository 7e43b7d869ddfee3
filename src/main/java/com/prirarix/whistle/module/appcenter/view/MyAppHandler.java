/*
 * Calls MyAppActivity.refreshList on the given looper when message 1000 arrives and ignores any
 * other message. NativeAppListener posts that message with a delay.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MyAppHandler extends Handler {
    final MyAppActivity activity;

    MyAppHandler(MyAppActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            this.activity.refreshList();
        }
    }
}
