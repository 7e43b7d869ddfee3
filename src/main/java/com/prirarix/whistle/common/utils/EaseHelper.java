package com.prirarix.whistle.common.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.UserBean;

/**
 * The app's side of the Easemob chat client: its options, the connection state, and the local
 * profiles of chat users.
 */
public final class EaseHelper {
    private static EaseHelper instance;

    /** True while the chat client is connected for the signed-in user. */
    public boolean initialized;
    /** True from a lost connection until its outcome is handled. */
    boolean loginInProgress;

    public static synchronized EaseHelper getInstance() {
        if (instance == null) {
            instance = new EaseHelper();
        }
        return instance;
    }

    /** The client signs the last user in again when the app starts. */
    public static EMOptions getOptions() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        return options;
    }

    /** The cached profile of a chat user name (jid), null when none is known. */
    public static UserBean getUserBean(String username) {
        return WhistleApplication.getInstance().userDataManager.findUser(username);
    }

    /** The sender's name from the local profile, else the sender's chat user name. */
    public static String getSenderName(EMMessage message) {
        UserBean user = getUserBean(message.getFrom());
        return user != null ? user.getName() : message.getFrom();
    }

    /**
     * Tracks the connection. A sign-out by the app (no error) only clears the state; a connection
     * lost with an error (206 signed in elsewhere, 207 account removed, ...) cannot be restored by
     * the client and is handled as a failed re-login.
     */
    public final class ConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            initialized = true;
            loginInProgress = false;
        }

        @Override
        public void onDisconnected(int error) {
            initialized = false;
            if (error != EMError.EM_NO_ERROR && !loginInProgress) {
                loginInProgress = true;
                new LoginListener(EaseHelper.this).onError(error, "disconnected");
            }
        }
    }

    /** Outcome of a re-login: failures are reported on the main thread by LoginFailedRunnable. */
    static final class LoginListener implements EMCallBack {
        final EaseHelper helper;

        LoginListener(EaseHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onSuccess() {
            helper.loginInProgress = false;
        }

        @Override
        public void onError(int code, String error) {
            WhistleApplication.getInstance().mainHandler.post(new LoginFailedRunnable(this, code));
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }
}
