/*
 * Chat login callback used after LoginClickListener's account login succeeds. On success it
 * fetches joined groups from the server, loads local groups and conversations, and sets the push
 * nickname to the user's name. On both success and error, it posts EaseSetupRunnable to the login
 * activity's UI thread. Timestamped debug logs mark each step.
 */
package com.prirarix.whistle.common.listener;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.utils.AppLogger;

final class EaseLoginCallback implements EMCallBack {

    /** The owner. */
    final LoginClickListener owner;
    
    /** The result. */
    final UserLoginResult result;
    
    EaseLoginCallback(LoginClickListener owner, UserLoginResult result) {
        this.owner = owner;
        this.result = result;
    }
    
    @Override
	public final void onSuccess() {
        AppLogger.debug("zzzzz", "loginEMSucceed " + System.currentTimeMillis());
        // 获取已加入的群组，并加载所有本地群和会话
        try {
            // A HyphenateException here is only printed, so the local group and conversation loads
            // below still run.
            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        AppLogger.debug("zzzzz", "after getGroupsFromServer " + System.currentTimeMillis());
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        AppLogger.debug("zzzzz", "after loadAllGroups & AllConversations " + System.currentTimeMillis());
        // 更新推送昵称（取当前用户昵称）
        boolean updateSuccess = EMClient.getInstance().pushManager().updatePushNickname(result.getMy_info().getName());
        AppLogger.debug("zzzzz", "after updateNickName " + System.currentTimeMillis());
        // A false result only logs an error; setup continues.
        if (!updateSuccess) {
            AppLogger.error(LoginClickListener.TAG, "update current user nick fail");
        }

        EaseSetupRunnable setupRunnable = new EaseSetupRunnable(owner);
        // Error and success run the same setup, so a failed chat login does not undo the account
        // login that already finished.
        owner.activity.runOnUiThread(setupRunnable);
    }

    @Override
	public final void onProgress(int progress, String status) {
    }

    @Override
	public final void onError(final int code, final String message) {
        AppLogger.debug(LoginClickListener.TAG, "登录聊天服务器失败！code-->" + code + "   message-->" + message);
        EaseSetupRunnable setupRunnable = new EaseSetupRunnable(owner);
        owner.activity.runOnUiThread(setupRunnable);
    }
}
