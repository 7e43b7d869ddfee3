// Stand-in for Mob's SharePrefrenceHelper: keeps objects in Android's SharedPreferences, each
// serialized and stored as Base64 text.
package com.mob.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SharePrefrenceHelper {
    final Context context;
    SharedPreferences prefs;

    public SharePrefrenceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Opens the preferences file name; the other methods work on it. */
    public void open(String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The object that put stored under key, or null. */
    public Object get(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("unreadable value of " + key, e);
        }
    }

    /** Stores value, which must be Serializable, under key. */
    public void put(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            throw new IllegalArgumentException("value of " + key + " is not serializable", e);
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
