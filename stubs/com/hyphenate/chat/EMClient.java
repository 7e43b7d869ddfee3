package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob chat SDK's client: an in-memory chat service for one device. It keeps
 * the accounts (made by their first login, keeping that password) and every user's conversations,
 * and serves the school server's groups (EMGroupManager); what reaches a user who is not signed in
 * waits in their inbox until their next login.
 */
public class EMClient {
    static final EMClient instance = new EMClient();

    Context context;
    EMOptions options = new EMOptions();
    SharedPreferences prefs;
    boolean debugMode;
    String currentUser;
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, List<Runnable>> inbox = new HashMap<>();
    final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    EMChatManager chatManager = new EMChatManager(this);
    EMGroupManager groupManager = new EMGroupManager(this);
    EMPushManager pushManager = new EMPushManager(this);

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Starts the service afresh for the application: chat data lives in memory only, so a new start
     * holds none. With auto login on, the user who was signed in last is signed in again.
     */
    public synchronized void init(Context context, EMOptions options) {
        this.context = context;
        this.options = options;
        passwords.clear();
        inbox.clear();
        connectionListeners.clear();
        chatManager = new EMChatManager(this);
        groupManager = new EMGroupManager(this);
        pushManager = new EMPushManager(this);
        prefs = context.getSharedPreferences("hyphenate", Context.MODE_PRIVATE);
        currentUser = options.autoLogin ? prefs.getString("user", null) : null;
    }

    public EMOptions getOptions() {
        return options;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public synchronized EMChatManager chatManager() {
        return chatManager;
    }

    public synchronized EMGroupManager groupManager() {
        return groupManager;
    }

    public synchronized EMPushManager pushManager() {
        return pushManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void login(String username, String password, EMCallBack callback) {
        new Thread(new EMLoginTask(this, username, password, callback)).start();
    }

    /** Checks the account and signs it in; answers an EMError code. */
    synchronized int signIn(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            return EMError.USER_NOT_FOUND;
        }
        if (currentUser != null && !currentUser.equals(username)) {
            return EMError.USER_ALREADY_LOGIN;
        }
        String known = passwords.get(username);
        if (TextUtils.isEmpty(password) || known != null && !known.equals(password)) {
            return EMError.INVALID_PASSWORD;
        }
        passwords.put(username, password);
        currentUser = username;
        prefs.edit().putString("user", username).apply();
        log("signed in " + username);
        return EMError.EM_NO_ERROR;
    }

    /** Tells the connection listeners, then hands the signed-in user what waited in their inbox. */
    void connected() {
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        List<Runnable> pending;
        synchronized (this) {
            pending = inbox.remove(currentUser);
        }
        if (pending != null) {
            for (Runnable entry : pending) {
                entry.run();
            }
        }
    }

    /** Signs the user out. Answers an EMError code. */
    public int logout(boolean unbindToken) {
        synchronized (this) {
            if (currentUser == null) {
                return EMError.USER_NOT_LOGIN;
            }
            log("signed out " + currentUser);
            currentUser = null;
            prefs.edit().remove("user").apply();
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(EMError.EM_NO_ERROR);
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        new Thread(new EMLogoutTask(this, unbindToken, callback)).start();
    }

    /** Hands the entry to the user now if they are signed in, else keeps it for their next login. */
    void deliver(String user, Runnable entry) {
        synchronized (this) {
            if (!user.equals(currentUser)) {
                List<Runnable> pending = inbox.get(user);
                if (pending == null) {
                    pending = new ArrayList<>();
                    inbox.put(user, pending);
                }
                pending.add(entry);
                return;
            }
        }
        entry.run();
    }

    void log(String text) {
        if (debugMode) {
            Log.d("EMClient", text);
        }
    }
}
