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
 * conversation (tagged with its id), its texts, icons and intent taken from the app's provider.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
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
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        int defaults = 0;
        if (settings != null && settings.isMsgSoundAllowed(message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings != null && settings.isMsgVibrateAllowed(message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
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
