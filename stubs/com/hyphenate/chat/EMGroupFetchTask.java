package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

/** Stand-in for the Easemob chat SDK: fetches a group off the calling thread and answers through the callback. */
final class EMGroupFetchTask implements Runnable {
    final EMGroupManager groupManager;
    final String groupId;
    final EMValueCallBack<EMGroup> callback;

    EMGroupFetchTask(EMGroupManager groupManager, String groupId, EMValueCallBack<EMGroup> callback) {
        this.groupManager = groupManager;
        this.groupId = groupId;
        this.callback = callback;
    }

    @Override
    public void run() {
        EMGroup group;
        try {
            group = groupManager.getGroupFromServer(groupId);
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        }
        callback.onSuccess(group);
    }
}
