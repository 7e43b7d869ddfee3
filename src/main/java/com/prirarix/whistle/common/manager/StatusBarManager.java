package com.prirarix.whistle.common.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Status bar notifications of pushed notices (type 0), app messages (2) and system messages (3).
 * The application's instance posts them and remembers their ids; started by a tapped
 * notification, the service opens the message it shows.
 */
public class StatusBarManager extends Service {

    static final String CHANNEL_ID = "whistle_message";
    /** getNotifyMode's answer when the user has turned the app's notifications off. */
    static final int MODE_OFF = 1111;

    public Context context;
    public NotificationManager notificationManager;
    public Notification lastNotification;
    public final Set<String> notificationIds = new LinkedHashSet<>();
    public final Set<String> appMessageIds = new LinkedHashSet<>();
    public final Set<String> systemMessageIds = new LinkedHashSet<>();

    /** For the system, which starts the service when a notification is tapped. */
    public StatusBarManager() {
    }

    public StatusBarManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * From O on the channel, not setDefaults, decides sound and vibration: one channel for each
     * state of the two switches (the notify mode), made with its sound and vibration when first used.
     */
    String getChannel(int mode) {
        String id = CHANNEL_ID + "_" + mode;
        boolean sound = (mode & Notification.DEFAULT_SOUND) != 0;
        boolean vibrate = (mode & Notification.DEFAULT_VIBRATE) != 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(id) == null) {
            // Named after the switches that are on, in the words of the settings screen.
            NotificationChannel channel = new NotificationChannel(id, context.getString(R.string.app_name)
                    + (sound ? " " + context.getString(R.string.setting_sound_remind) : "")
                    + (vibrate ? " " + context.getString(R.string.setting_vibrate_remind) : ""),
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (!sound) {
                channel.setSound(null, null);
            }
            channel.enableVibration(vibrate);
            notificationManager.createNotificationChannel(channel);
        }
        return id;
    }

    /** Notification defaults (sound, vibration) from the user's switches, or 1111 for none at all. */
    public int getNotifyMode(Context context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return MODE_OFF;
        }
        IMSettingManager settings = WhistleApplication.getInstance().imSettingManager;
        return (settings.isSoundEnabled() ? Notification.DEFAULT_SOUND : 0)
                | (settings.isVibrateEnabled() ? Notification.DEFAULT_VIBRATE : 0);
    }

    public void showNotification(int id, String ticker, String title, String text, PendingIntent intent) {
        int mode = getNotifyMode(context);
        lastNotification = new NotificationCompat.Builder(context, getChannel(mode))
                .setSmallIcon(R.drawable.notification_notice_head)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(mode)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(id, lastNotification);
        notificationIds.add(String.valueOf(id));
    }

    public void cancelNotification(int id, int type) {
        notificationManager.cancel(id);
        String msgId = String.valueOf(id);
        notificationIds.remove(msgId);
        if (type == 2) {
            appMessageIds.remove(msgId);
        } else if (type == 3) {
            systemMessageIds.remove(msgId);
        }
    }

    public void cancelAll() {
        notificationManager.cancelAll();
        lastNotification = null;
        notificationIds.clear();
        appMessageIds.clear();
        systemMessageIds.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int type = intent.getIntExtra("type", 0);
            String screen = type == 2 ? "appmsg.view.AppMessageDetailActivity"
                    : type == 3 ? "notice.view.SystemMessagesActivity" : "notice.view.NoticeDetailActivity";
            Intent open = new Intent().setClassName(this, "com.prirarix.whistle.module." + screen);
            open.putExtra("message", intent.getStringExtra("message"));
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(open);
            String msgId = intent.getStringExtra("msg_id");
            if (msgId != null) {
                WhistleApplication.getInstance().statusBarManager.cancelNotification(Integer.parseInt(msgId), type);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
