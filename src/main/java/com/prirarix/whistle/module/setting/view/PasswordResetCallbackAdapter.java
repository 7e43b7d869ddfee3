/*
 * Receives the result of the automatic login after a password reset. Success broadcasts the
 * login-finish action; failure finishes the host activity, which it reaches through the check
 * callback's fragment.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.listener.LoginClickListener;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class PasswordResetCallbackAdapter implements LoginClickListener.LoginResultListener {
    final CheckVerifyCodeCallback2 checkCallback;

    PasswordResetCallbackAdapter(CheckVerifyCodeCallback2 checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public final void onSuccess() {
        // 发送结束登录页的广播
        BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_activity_login_finish");
    }

    @Override
    public final void onFailure() {
        checkCallback.fragment.activity.finish();
    }
}
