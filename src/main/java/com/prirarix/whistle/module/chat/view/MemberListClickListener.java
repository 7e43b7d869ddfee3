/*
 * Opens the member list screen for the current group on click, passing the group id.
 */
package com.prirarix.whistle.module.chat.view;

import android.content.Intent;
import android.view.View;

import com.hyphenate.easeui.utils.EaseUtils;

import java.util.ArrayList;

final class MemberListClickListener implements View.OnClickListener {
    private final UserGroupDetailActivity activity;

    MemberListClickListener(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserGroupMemberListActivity.class);
        intent.putExtra("groupId", activity.group.getGroupId());
        // The loaded members are attached as USER_GROUP_MEMBERS only for groups of at most 15
        // members; for 16 or more, only the id is sent.
        if (EaseUtils.getMemberCount(activity.group) <= 15) {
            intent.putExtra("USER_GROUP_MEMBERS",
                    (ArrayList) activity.members);
        }
        activity.startActivity(intent);
    }
}
