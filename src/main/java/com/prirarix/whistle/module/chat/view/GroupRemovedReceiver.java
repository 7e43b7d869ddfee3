/*
 * Closes the group detail screen when a broadcast says the user was removed from the group or the
 * group was destroyed. The receiver reads groupId and groupName from the intent extras and
 * compares the id with the activity's group. On a match it finishes the activity and, if the
 * application's top activity is a UserGroupDetailActivity, shows a short toast naming the group.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class GroupRemovedReceiver extends BroadcastReceiver {
    private final UserGroupDetailActivity activity;

    GroupRemovedReceiver(UserGroupDetailActivity activity) {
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
            // The screen finishes on any matching broadcast; only the toast depends on which
            // activity is on top.
            activity.finish();
            AppLogger.debug(UserGroupDetailActivity.TAG, "userGroupDetail finish");
            if (activity.application.topActivity instanceof UserGroupDetailActivity) {
                AppLogger.debug(UserGroupDetailActivity.TAG,
                        "userGroupDetail show remove from group toast");
                // The removed action formats remove_from and the destroy action formats
                // group_destroy, each with groupName.
                ToastUtils2.makeText("com.prirarix.whistle.action_emgroup_user_removed".equals(
                                action) ? activity.getString(R.string.remove_from,
                                groupName)
                                : activity.getString(R.string.group_destroy, groupName),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
