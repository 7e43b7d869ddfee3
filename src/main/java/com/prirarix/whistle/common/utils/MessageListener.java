package com.prirarix.whistle.common.utils;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.prirarix.whistle.common.app.WhistleApplication;

import java.util.List;

/**
 * New chat messages: each gets a status bar notification (the settings provider decides whether),
 * then the unread counts are refreshed.
 */
public final class MessageListener implements EMMessageListener {
    private final EaseUI easeUI;

    /** The helper and the application are not needed: profiles come through EaseUI's providers. */
    public MessageListener(EaseHelper easeHelper, WhistleApplication application, EaseUI easeUI) {
        this.easeUI = easeUI;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            easeUI.getNotifier().onNewMsg(message);
        }
        BroadcastUtils.send("com.prirarix.whistle.converastion_unread_changed");
    }

    @Override
    public void onMessageChanged(EMMessage message) {
    }
}
