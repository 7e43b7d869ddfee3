package com.hyphenate;

/** Stand-in for the Easemob chat SDK: hears the signed-in user connect (login) and disconnect (logout). */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
