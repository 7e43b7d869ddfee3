/*
 * Applies a switch that marks the current group as rejected in the IM settings. When the new
 * switch state differs from what the manager reports, the group id is added to or removed from the
 * manager's rejectedGroups collection. That collection is then saved to cache under "rejectGroup",
 * and broadcasts announce the change.
 */
package com.prirarix.whistle.module.chat.view;

import android.widget.CompoundButton;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class GroupRejectToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final UserGroupDetailActivity activity;

    GroupRejectToggleListener(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle whose new state already matches the stored setting does nothing, so no save and
        // no broadcast happens.
        if (activity.imSettingManager.isGroupRejected(activity.group.getGroupId()) != isChecked) {
            if (isChecked) {
                IMSettingManager manager = activity.imSettingManager;
                String groupId = activity.group.getGroupId();
                manager.rejectedGroups.add(groupId);
                CacheUtils.save("rejectGroup", manager.rejectedGroups);
            } else {
                IMSettingManager manager = activity.imSettingManager;
                String groupId = activity.group.getGroupId();
                manager.rejectedGroups.remove(groupId);
                CacheUtils.save("rejectGroup", manager.rejectedGroups);
            }
            EMConversation conv =
                    EMClient.getInstance()
                            .chatManager()
                            .getConversation(activity.group.getGroupId());
            // The unread-changed broadcast goes out only when the group's conversation exists and
            // has unread messages, while the reject-changed broadcast below is sent on every real
            // change.
            if (conv != null && conv.getUnreadMsgCount() != 0) {
                BroadcastUtils.sendBroadcast("com.prirarix.whistle.converastion_unread_changed");
            }
            BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_group_reject_changed");
        }
    }
}
