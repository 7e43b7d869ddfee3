/*
 * Fetches the groups the current user has joined from the Hyphenate server on the worker handler,
 * stores them in userGroups, then posts PostLoadTask to the main handler. The post comes after the
 * try block, so a failed fetch logs the error, keeps the previous list and still rebuilds the
 * screen.
 */
package com.prirarix.whistle.module.contact.view;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.AppLogger;

final class GroupLoadTask implements Runnable {
    final ContactListFragment fragment;

    GroupLoadTask(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            fragment.userGroups = EMClient.getInstance().groupManager()
                    .getJoinedGroupsFromServer();
            AppLogger.debug(ContactListFragment.class.getSimpleName(),
                    "userGroupList size --- " + fragment.userGroups.size());
        } catch (HyphenateException e) {
            e.printStackTrace();
            AppLogger.error("EMChatError", e.getMessage());
        }
        WhistleApplication.getInstance().mainHandler.post(new PostLoadTask(this));
    }
}
