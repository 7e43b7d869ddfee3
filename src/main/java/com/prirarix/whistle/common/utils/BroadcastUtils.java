package com.prirarix.whistle.common.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.io.Serializable;

/**
 * In-app broadcasts through the application's LocalBroadcastManager. Every receiver of these
 * actions is registered here, so they never leave the process.
 */
public final class BroadcastUtils {

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(WhistleApplication.getInstance());
    }

    public static void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager().registerReceiver(receiver, filter);
    }

    public static void registerReceiver(String action, BroadcastReceiver receiver) {
        registerReceiver(receiver, action);
    }

    public static void register(BroadcastReceiver receiver, String... actions) {
        registerReceiver(receiver, actions);
    }

    public static void register(String action, BroadcastReceiver receiver) {
        registerReceiver(receiver, action);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }

    public static void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    public static void sendBroadcast(String action) {
        manager().sendBroadcast(new Intent(action));
    }

    /**
     * A Bundle becomes the intent's extras; any other value travels under "data", where the
     * receivers read it with getStringExtra, getIntExtra or getSerializableExtra.
     */
    public static void sendBroadcast(String action, Object data) {
        Intent intent = new Intent(action);
        if (data instanceof Bundle) {
            intent.putExtras((Bundle) data);
        } else if (data instanceof Parcelable) {
            intent.putExtra("data", (Parcelable) data);
        } else {
            intent.putExtra("data", (Serializable) data);
        }
        manager().sendBroadcast(intent);
    }

    public static void send(String action) {
        sendBroadcast(action);
    }

    public static void send(String action, Object data) {
        sendBroadcast(action, data);
    }
}
