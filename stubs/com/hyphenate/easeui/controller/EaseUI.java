package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

/** Stand-in for EaseUI's controller: starts the chat client and holds the app's providers and the notifier. */
public class EaseUI {
    /** The app's profiles of chat users. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    /** The app's rules for notifying of a new message. */
    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    static final EaseUI instance = new EaseUI();

    EaseNotifier notifier;
    EaseUserProfileProvider userProfileProvider;
    EaseSettingsProvider settingsProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        notifier = new EaseNotifier(context);
    }

    /** The notifier; null until init. */
    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }
}
