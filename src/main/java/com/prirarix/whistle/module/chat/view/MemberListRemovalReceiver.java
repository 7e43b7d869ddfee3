/*
 * Closes the group member list screen when a broadcast reports that the user was removed from its
 * group or the group was destroyed. The group id and name come from the intent extras, and nothing
 * happens unless the id matches the activity's group.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class MemberListRemovalReceiver extends BroadcastReceiver {
    private final UserGroupMemberListActivity activity;

    MemberListRemovalReceiver(UserGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        final String groupId = intent.getExtras()
                .getString("groupId");
        String groupName = intent.getExtras()
                .getString("groupName");

        if (("com.prirarix.whistle.action_emgroup_user_removed".equals(action) || "com.prirarix.whistle.action_emgroup_destroy".equals(
                action)) && activity.group.getGroupId()
                .equals(groupId)) {
            // Unlike the detail screen's receiver, finishing and the toast both depend on this
            // screen being the application's top activity; otherwise the broadcast is ignored and
            // the screen stays open.
            if (activity.application.topActivity instanceof UserGroupMemberListActivity) {
                activity.finish();
                ToastUtils2.makeText("com.prirarix.whistle.action_emgroup_user_removed".equals(
                                action) ? activity.getString(R.string.remove_from, groupName)
                                : activity.getString(R.string.group_destroy, groupName),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
