/*
 * Runs on the main handler after a group removal broadcast. It always reloads the fragment's user
 * groups, then shows a toast naming the group only when MainActivity is on top with the parent
 * fragment showing, or when ContactsActivity is on top. The message is remove_from for the
 * user-removed action and group_destroy for any other action, formatted with the group name, and
 * the same text is logged.
 */
package com.prirarix.whistle.module.contact.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseFragment2;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.module.mainpage.view.MainActivity;

final class GroupEventRunnable implements Runnable {
    final GroupChangeReceiver receiver;
    final String action;
    final String groupName;

    GroupEventRunnable(GroupChangeReceiver receiver, String action, String groupName) {
        this.receiver = receiver;
        this.action = action;
        this.groupName = groupName;
    }

    @Override
    public final void run() {
        receiver.fragment.loadUserGroups();
        if (receiver.fragment.application.topActivity instanceof MainActivity
                && ((BaseFragment2) receiver.fragment.getParentFragment()).isShowing) {
            int resource = "com.prirarix.whistle.action_emgroup_user_removed".equals(action)
                    ? R.string.remove_from : R.string.group_destroy;
            ToastUtils2.makeText(receiver.fragment.activity.getResources().getString(resource, groupName),
                    Toast.LENGTH_SHORT).show();
            AppLogger.debug(ContactsFragment.class.getSimpleName(), "receiver ...   gName" +
                    receiver.fragment.activity.getResources().getString(resource, groupName));
        }
        if (receiver.fragment.application.topActivity instanceof ContactsActivity) {
            int resource = "com.prirarix.whistle.action_emgroup_user_removed".equals(action)
                    ? R.string.remove_from : R.string.group_destroy;
            ToastUtils2.makeText(receiver.fragment.activity.getResources().getString(resource, groupName), Toast.LENGTH_SHORT).show();
            AppLogger.debug(ContactsFragment.class.getSimpleName(), "receiver ...   gName" + receiver.fragment.activity.getResources().getString(resource, groupName));
        }
    }
}
