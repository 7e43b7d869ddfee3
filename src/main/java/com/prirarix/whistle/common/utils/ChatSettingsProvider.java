/*
 * Tells the EaseUI layer which incoming messages may raise a notification. Sound and vibration are
 * always refused, and the speaker is reported as open. Group messages follow the per-group
 * do-not-disturb setting held by imSettingManager. A single-chat message is suppressed only when a
 * resumed ChatActivity for that same sender is on top.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.module.chat.view.ChatActivity;

public final class ChatSettingsProvider implements EaseUI.EaseSettingsProvider {
    private final EaseHelper easeHelper;
    private final WhistleApplication application;

    public ChatSettingsProvider(EaseHelper easeHelper, WhistleApplication application) {
        this.easeHelper = easeHelper;
        this.application = application;
    }

    @Override
    public boolean isMsgNotifyAllowed(EMMessage message) {
        if(message == null){
            // A null message is allowed rather than rejected.
            return true;
        }

        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            // 群聊消息，获取群聊免打扰信息
            return !application.imSettingManager.isGroupRejected(message.getTo());
        } else {
            Activity currentTopActivity = application.topActivity;
            // 如果当前正在聊天界面，则限制通知栏显示
            if (currentTopActivity != null && currentTopActivity instanceof ChatActivity) {
                ChatActivity chatActivity = (ChatActivity) currentTopActivity;
                // Both conditions must hold: the open chat's id must equal message.getFrom(), and
                // the activity must report that it has resumed. A ChatActivity that is on top but
                // not yet resumed, or that shows another partner, still lets the notification
                // through.
                if (chatActivity.chatId.equals(message.getFrom()) && ((BaseActivity) currentTopActivity).isAlreadyResumed()) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public boolean isMsgSoundAllowed(EMMessage message) {
        // Whistle中没有声音通知
        return false;
    }

    @Override
    public boolean isMsgVibrateAllowed(EMMessage message) {
        // Whistle中没有震动通知
        return false;
    }

    @Override
    public boolean isSpeakerOpened() {
        return true;
    }
}
