/*
 * Handles the server's reply to a logout request. On success it clears the application's user and
 * starts the IM client logout, handing itself to an EmLogoutCallback that later reads its listener
 * and activity. On failure it runs the base failure handling and then tells the listener; the
 * activity stays open.
 */
package com.prirarix.whistle.common.app;

import android.app.Activity;

import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.manager.LoginManager;

/** 退出登录处理Callback **/
final class LogoutHandler extends LoadingResponseCallback {
    final WhistleApplication app;
    /**
     * May be null; every use, here and in EmLogoutCallback, checks for that first.
     */
    final LoginManager.LogoutCallback listener;
    final Activity activity;

    LogoutHandler(WhistleApplication app, LoginManager.LogoutCallback listener, Activity activity) {
        this.app = app;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(HttpTask response) {
        // The user is cleared before the IM logout starts, so it stays cleared even if the IM
        // logout then reports an error.
        app.onUserChanged((UserBean) null);
        EMClient.getInstance().logout(true, new EmLogoutCallback(this));
    }

    @Override
    public final void onFailure(HttpTask response) {
        // The base handling runs before the listener is told, so anything it shows is already in
        // place when onLogoutFailed runs.
        super.onFailure(response);
        if (listener != null) {
            listener.onLogoutFailed();
        }
    }
}
