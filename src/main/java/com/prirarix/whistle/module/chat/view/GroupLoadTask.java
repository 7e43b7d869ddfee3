/*
 * Refreshes a group's details from the chat server off the main thread and then updates the detail
 * screen that owns the task. onPreExecute puts the screen's loading view into state 1, and
 * doInBackground replaces the activity's shared group field with the server copy. onPostExecute
 * then either switches to loading state 2 or sets the title and member count before asking the
 * activity to load the member list.
 */
package com.prirarix.whistle.module.chat.view;

import android.os.AsyncTask;

import com.hyphenate.easeui.utils.EaseUtils;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.AppLogger;

final class GroupLoadTask extends AsyncTask<Void, Void, Void> {
    private final UserGroupDetailActivity activity;

    GroupLoadTask(UserGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.setLoadingViewState(1);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // If the fetch throws, the exception is only printed and group keeps its previous
            // value, so onPostExecute works with the old object.
            activity.group = EaseUtils.getGroupFromServer(activity.group.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Example: a null group or one with 0 members shows loading state 2, while a group with 5
        // members sets the title from group_chat_with_count with "5" and the label to all_member
        // followed by "(5)".
        if (activity.group == null || EaseUtils.getMemberCount(activity.group) == 0) {
            activity.setLoadingViewState(2);
        } else {
            if (activity.group == null || EaseUtils.getMemberCount(activity.group) == 0) {
                activity.setIphoneTitle(R.string.user_group);
            } else {
                activity.setIphoneTitle(activity.getString(R.string.group_chat_with_count,
                        "" + EaseUtils.getMemberCount(activity.group)));
            }

            int memberCount = EaseUtils.getMemberCount(activity.group);
            AppLogger.debug(UserGroupDetailActivity.TAG, "user group members count --->  " + memberCount);
            activity.allMemberText.setText(activity.getResources()
                    .getString(R.string.all_member) + "(" + memberCount + ")");
            activity.loadMembers();
        }
    }
}
