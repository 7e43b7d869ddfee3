package com.prirarix.whistle.module.chat.view;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.prirarix.whistle.R;

/** Shows a group chat's name as its title once the group is fetched, or "group" when it can't be. */
final class ChatGroupFetchCallback implements EMValueCallBack<EMGroup> {
    private final ChatActivity activity;

    ChatGroupFetchCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EMGroup group) {
        activity.runOnUiThread(() -> activity.setIphoneTitle(group.getGroupName()));
    }

    @Override
    public void onError(int error, String errorMsg) {
        activity.runOnUiThread(() -> activity.setIphoneTitle(R.string.user_group));
    }
}
