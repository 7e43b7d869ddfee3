/*
 * Finishes a logout once the IM client reports back: on either outcome it calls the owner's
 * listener if there is one, broadcasts the close-myself action and finishes the owner's activity.
 */
package com.prirarix.whistle.common.app;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.utils.BroadcastUtils;

/** 环信登出回调 **/
final class EmLogoutCallback implements EMCallBack {

    final LogoutHandler owner;

    EmLogoutCallback(LogoutHandler logoutHandler) {
        owner = logoutHandler;
    }

    @Override
    public final void onSuccess() {
        if (owner.listener != null) {
            owner.listener.onLogout();
        }
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.close_myself");
        owner.activity.finish();
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onError(int code, String message) {
        // The error path calls logout again with false before the shared teardown, so the screen
        // closes whether or not the first IM logout worked.
        EMClient.getInstance().logout(false);
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.close_myself");
        if (owner.listener != null) {
            owner.listener.onLogout();
        }
        owner.activity.finish();
    }
}
