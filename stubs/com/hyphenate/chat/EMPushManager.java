package com.hyphenate.chat;

import android.text.TextUtils;

/** Stand-in for the Easemob chat SDK: takes the nickname that pushes to the signed-in user show. */
public class EMPushManager {
    final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public boolean updatePushNickname(String nickname) {
        return client.getCurrentUser() != null && !TextUtils.isEmpty(nickname);
    }
}
