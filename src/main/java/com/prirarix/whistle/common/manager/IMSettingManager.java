package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user's message switches: alert sound, vibration, voice played through the
 * earpiece, and the chat groups whose messages are rejected (no alerts, no unread count).
 */
public final class IMSettingManager {

    static final String EARPIECE_KEY = "earpiece_mode";

    public boolean soundEnabled = true;
    public boolean vibrateEnabled = true;
    boolean earpieceMode;
    public final Set<String> rejectedGroups = new HashSet<>();

    /** Reads the switches of the user who just signed in. */
    public void loadSettings() {
        soundEnabled = CacheUtils.getBoolean("sound", true);
        vibrateEnabled = CacheUtils.getBoolean("vibrate", true);
        earpieceMode = CacheUtils.getBoolean(EARPIECE_KEY, false);
        rejectedGroups.clear();
        // CacheUtils.save keeps the set as JSON.
        String rejected = CacheUtils.getString("rejectGroup", null);
        if (rejected != null) {
            rejectedGroups.addAll(Arrays.asList(WhistleUtils.gson.fromJson(rejected, String[].class)));
        }
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public boolean isGroupRejected(String groupId) {
        return rejectedGroups.contains(groupId);
    }

    public boolean isEarpieceMode() {
        return earpieceMode;
    }

    /** Saves the voice output; showToast tells the user which one is now in use. */
    public void setVoicePlayMode(boolean earpiece, boolean showToast) {
        earpieceMode = earpiece;
        CacheUtils.putBoolean(EARPIECE_KEY, earpiece);
        if (showToast) {
            ToastUtils2.show(earpiece ? "已切换为听筒播放" : "已切换为扬声器播放");
        }
    }
}
