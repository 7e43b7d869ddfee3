/*
 * Attached to the captcha pin view: a click requests a new layout of the view and asks the task's
 * activity to show the soft keyboard for it.
 */
package com.prirarix.whistle.module.login.view;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

final class ImageClickListener implements View.OnClickListener {
    final LoginActivity.LoginSubmitTask task;

    ImageClickListener(LoginActivity.LoginSubmitTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        view.requestLayout();
        WhistleUtils.showSoftInput(task.activity, view);
    }
}
