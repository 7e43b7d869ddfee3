package com.hyphenate.chat;

/** Stand-in for the Easemob chat SDK: the client's settings. With auto login on, a new start signs the last user in again. */
public class EMOptions {
    boolean autoLogin = true;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
