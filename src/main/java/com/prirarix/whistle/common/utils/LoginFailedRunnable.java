/*
 * Handles a failed automatic login. It logs the error code with a reason text, runs the app's
 * kick-out handling for code 206, and in every case clears loginInProgress on the listener's
 * helper.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.common.app.AppErrorDispatcher;

final class LoginFailedRunnable implements Runnable {
    final int code;
    final EaseHelper.LoginListener loginListener;

    LoginFailedRunnable(EaseHelper.LoginListener loginListener, int code) {
        this.loginListener = loginListener;
        this.code = code;
    }

    @Override
    public void run() {
        AppLogger.debug("ease_relogin", "login failed, error code :" + this.code);

        String reasonString = "调试信息，环信自动重连失败(" + code + ")，原因：";
        if (code == 207) {
            reasonString += "账号已被移除";
        } else if (code == 206) {
            reasonString += "账号被踢掉";
            // A SecurityException from the kick-out handling is printed and swallowed, so the
            // loginInProgress reset below still runs.
            try {
                AppErrorDispatcher.handleKickOut();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            reasonString += "参照错误码";
        }
        AppLogger.debug("ease_relogin", reasonString);

        this.loginListener.helper.loginInProgress = false;
    }
}
