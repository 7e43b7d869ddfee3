package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for EaseUI's notifier: posts an Android notification for a new chat message, one per
 * conversation (tagged with its id), its texts, icons and intent taken from the app's provider,
 * its sound and vibration (a channel for each pair) from the settings provider.
 */
public class EaseNotifier {
    /** The texts, icons and launch intent of a message's notification. */
    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message, int messageNum);

        int getSmallIcon(EMMessage message);

        int getLargeIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    static final String CHANNEL_ID = "chat";
    static final int NOTIFY_ID = 0x115;

    final Context context;
    final NotificationManager notificationManager;
    EaseNotificationInfoProvider notificationInfoProvider;
    final Set<String> fromUsers = new HashSet<>();
    int messageNum;

    public EaseNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The channel of these defaults, made with just their sound and vibration when first used. */
    String channel(int defaults) {
        String id = CHANNEL_ID + "_" + defaults;
        if (notificationManager.getNotificationChannel(id) == null) {
            NotificationChannel channel = new NotificationChannel(id, "Chat", NotificationManager.IMPORTANCE_DEFAULT);
            if ((defaults & Notification.DEFAULT_SOUND) == 0) {
                channel.setSound(null, null);
            }
            channel.enableVibration((defaults & Notification.DEFAULT_VIBRATE) != 0);
            notificationManager.createNotificationChannel(channel);
        }
        return id;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /** Notifies of a new message unless the settings provider forbids it; counts messages and senders since the last reset. */
    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        messageNum++;
        fromUsers.add(message.getFrom());
        EaseNotificationInfoProvider provider = notificationInfoProvider;
        int defaults = 0;
        if (settings != null && settings.isMsgSoundAllowed(message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings != null && settings.isMsgVibrateAllowed(message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // From O on the channel decides sound and vibration, so it follows the provider too.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channel(defaults)) : new Notification.Builder(context);
        builder.setSmallIcon(provider.getSmallIcon(message))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), provider.getLargeIcon(message)))
                .setContentTitle(provider.getTitle(message, messageNum))
                .setContentText(provider.getLatestText(message, fromUsers.size(), messageNum))
                .setTicker(provider.getDisplayedText(message))
                .setWhen(message.getMsgTime())
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, provider.getLaunchIntent(message),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        String conversationId = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getUserName();
        notificationManager.notify(conversationId, NOTIFY_ID, builder.build());
    }

    /** Removes the notification of the conversation (a user's or a group's id). */
    public void cancelNotification(String conversationId) {
        notificationManager.cancel(conversationId, NOTIFY_ID);
    }

    /** Removes every chat notification and starts the counts again. */
    public synchronized void reset() {
        messageNum = 0;
        fromUsers.clear();
        notificationManager.cancelAll();
    }
}
