package com.prirarix.whistle.common.app;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;

/**
 * Account errors (kicked off, expired verify code ...) end the session: the user is signed out
 * and the login screen opens with the error code, which it explains.
 */
public final class AppErrorDispatcher {

    static final String LOGIN_ACTIVITY = "com.prirarix.whistle.module.login.view.LoginActivity";

    private AppErrorDispatcher() {
    }

    public static void dispatch(int code) {
        WhistleApplication application = WhistleApplication.getInstance();
        // Several requests can fail the same way; only the first one still finds a signed-in user.
        if (application.getCurrentUser() == UserBean.getDefaultUser()) {
            return;
        }
        application.onUserChanged(null);
        EMClient.getInstance().logout(false);
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.close_myself");
        Intent intent = new Intent().setClassName(application, LOGIN_ACTIVITY);
        intent.putExtra("is_kick_off", code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
    }

    /** The chat server signed this account in elsewhere. */
    public static void handleKickOut() {
        dispatch(10001);
    }
}
