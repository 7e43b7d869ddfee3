/*
 * Receives the result of a group lookup for the pick-user screen. On success it asks the group
 * manager to fetch up to 1000 members of the activity's group with an empty cursor, printing any
 * HyphenateException. It then passes the member list taken from the returned group to the
 * activity's loadMembers. On error it posts a PickAtGroupFetchErrorTask to the application's main
 * handler.
 */
package com.prirarix.whistle.module.chat.view;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUtils;
import com.hyphenate.exceptions.HyphenateException;

final class PickAtGroupFetchCallback implements EMValueCallBack {
    private final PickAtUserActivity activity;

    PickAtGroupFetchCallback(PickAtUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        EMGroup emGroup = (EMGroup) value;
        // sync group member from server
        try {
            EMClient.getInstance()
                    .groupManager()
                    .fetchGroupMembers(activity.groupId, "", 1000);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        activity.loadMembers(EaseUtils.getMemberList(emGroup));
    }

    @Override
    public void onError(int error, String errorMsg) {
        activity.application.mainHandler.post(new PickAtGroupFetchErrorTask(this));
    }
}
