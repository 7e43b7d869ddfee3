/*
 * Runnable that opens the soft keyboard on ChangePasswordActivity's old password field when the
 * handler it is posted to runs it.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.common.utils.WhistleUtils;

 final class ShowPasswordKeyboardTask implements Runnable {
    final ChangePasswordActivity activity;

    ShowPasswordKeyboardTask(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WhistleUtils.showSoftInput(activity, activity.oldPassword);
    }
}
