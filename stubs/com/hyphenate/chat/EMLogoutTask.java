package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

/** Stand-in for the Easemob chat SDK: signs the user out off the calling thread and answers through the callback. */
final class EMLogoutTask implements Runnable {
    final EMClient client;
    final boolean unbindToken;
    final EMCallBack callback;

    EMLogoutTask(EMClient client, boolean unbindToken, EMCallBack callback) {
        this.client = client;
        this.unbindToken = unbindToken;
        this.callback = callback;
    }

    @Override
    public void run() {
        int code = client.logout(unbindToken);
        if (code == EMError.EM_NO_ERROR) {
            callback.onSuccess();
        } else {
            callback.onError(code, "logout failed with error " + code);
        }
    }
}
