package com.prirarix.whistle.common.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.provider.Settings;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;

/**
 * Alerts for new messages: the notification sound, the vibrator and the switches that govern
 * them, shared by the pages that ask to notify the user. refresh() updates the unread badge.
 */
public final class GroupManager {

    static final String TAG = GroupManager.class.getSimpleName();

    public static IMSettingManager settings;
    public static SoundPool soundPool;
    public static int soundId;
    public static Vibrator vibrator;

    public GroupManager(WhistleApplication application) {
        settings = application.imSettingManager;
        vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        try {
            soundId = soundPool.load(application.getContentResolver()
                    .openAssetFileDescriptor(Settings.System.DEFAULT_NOTIFICATION_URI, "r"), 1);
        } catch (Exception e) {
            // Without a notification sound on the device, play() of id 0 stays silent.
            AppLogger.error(TAG, "no notification sound: " + e.getMessage());
        }
    }

    /** New messages came in: the unread badge is counted again. */
    public void refresh() {
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.unread_count_changed");
    }
}
