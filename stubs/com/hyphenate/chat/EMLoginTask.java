package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

/** Stand-in for the Easemob chat SDK: signs a user in off the calling thread and answers through the callback. */
final class EMLoginTask implements Runnable {
    final EMClient client;
    final String username;
    final String password;
    final EMCallBack callback;

    EMLoginTask(EMClient client, String username, String password, EMCallBack callback) {
        this.client = client;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        int code = client.signIn(username, password);
        if (code != EMError.EM_NO_ERROR) {
            callback.onError(code, "login of " + username + " failed with error " + code);
            return;
        }
        callback.onSuccess();
        // what reached the user while signed out comes after the login's answer
        client.connected();
    }
}
