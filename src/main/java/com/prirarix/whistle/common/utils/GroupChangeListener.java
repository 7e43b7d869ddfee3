/*
 * Reacts to group events from the IM SDK. Only the current user's removal from a group and the
 * group's destruction do any work; every other callback is empty. Both of these cancel the group's
 * notification, mark its conversation read and broadcast an unread-changed action. Each then
 * broadcasts its own group action with groupId and groupName in the extras.
 */
package com.prirarix.whistle.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMucSharedFile;
import com.hyphenate.easeui.controller.EaseUI;
import com.prirarix.whistle.module.contact.view.ContactsActivity;

import java.util.List;

public final class GroupChangeListener implements EMGroupChangeListener {
    private final EaseHelper easeHelper;

    public GroupChangeListener(EaseHelper easeHelper) {
        this.easeHelper = easeHelper;
    }

    @Override
    public void onRequestToJoinReceived(String groupId, String groupName, String applyer, String reason) {

    }

    @Override
    public void onRequestToJoinAccepted(String groupId, String groupName, String accepter) {

    }

    @Override
    public void onRequestToJoinDeclined(String groupId, String groupName, String decliner, String reason) {

    }

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
    }

    @Override
    public void onInvitationAccepted(String groupId, String invitee, String reason) {

    }

    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {

    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        AppLogger.debug("zzzz", "EMGroup changed ---> user is kicked off");
        // 清除通知并标记已读
        cancelNotificationAndMarkRead(groupId);
        // The removal broadcast goes out whether or not groupId and groupName are empty, unlike
        // the destroy broadcast below.
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("groupName", groupName);
        //群主或管理员踢掉用户
        BroadcastUtils.send("com.prirarix.whistle.action_emgroup_user_removed", bundle);
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        AppLogger.debug("zzzz", "EMGroup changed ---> user-group is destroyed");
        // 清除通知并标记已读
        cancelNotificationAndMarkRead(groupId);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("groupName", groupName);
        // The destroy broadcast is sent only when both the id and the name are non-empty. The
        // notification and the read state are cleared in either case.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
            BroadcastUtils.send("com.prirarix.whistle.action_emgroup_destroy", bundle);
            AppLogger.debug(ContactsActivity.class.getSimpleName(), "ease group destroy call back  .......");
        }
    }

    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {

    }

    @Override
    public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {

    }

    @Override
    public void onMuteListRemoved(String groupId, List<String> mutes) {

    }

    @Override
    public void onAdminAdded(String groupId, String administrator) {

    }

    @Override
    public void onAdminRemoved(String groupId, String administrator) {

    }

    @Override
    public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {

    }

    @Override
    public void onMemberJoined(String groupId, String member) {

    }

    @Override
    public void onMemberExited(String groupId, String member) {

    }

    @Override
    public void onAnnouncementChanged(String groupId, String announcement) {

    }

    @Override
    public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

    }

    @Override
    public void onSharedFileDeleted(String groupId, String fileId) {

    }

    /**
     * The steps run in order: cancel the notification keyed by groupId, mark the local
     * conversation read if one exists, then broadcast the unread change. The broadcast still goes
     * out when no conversation is found, so unread counters are told to refresh either way.
     */
    private static void cancelNotificationAndMarkRead(String groupId) {
        EaseUI.getInstance().getNotifier().cancelNotification(groupId);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        BroadcastUtils.send("com.prirarix.whistle.converastion_unread_changed");
    }
}
