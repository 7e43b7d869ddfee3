package com.hyphenate.chat;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the Easemob chat SDK: the nickname that pushes to a user show, kept per user until a logout unbinds it. */
public class EMPushManager {
    final EMClient client;
    final Map<String, String> nicknames = new ConcurrentHashMap<>();

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public boolean updatePushNickname(String nickname) {
        String user = client.getCurrentUser();
        if (user == null || TextUtils.isEmpty(nickname)) {
            return false;
        }
        nicknames.put(user, nickname);
        return true;
    }
}
