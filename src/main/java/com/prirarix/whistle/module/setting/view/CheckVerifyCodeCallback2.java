/*
 * Handles the reply to the request that checks the verify code and saves the new password. On
 * success it shows a toast and then logs in with the stored student number and the new password,
 * handing the login result to PasswordResetCallbackAdapter. On failure it picks a toast or a
 * dialog by status code.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.EditText;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.listener.LoginClickListener;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class CheckVerifyCodeCallback2 extends LoadingResponseCallback {
    final GetBackPasswordStepFragment fragment;

    CheckVerifyCodeCallback2(GetBackPasswordStepFragment fragment, WhistleLoadingView loadingView) {
        super(loadingView);
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(HttpTask task) {
        super.onResponse(task);

        DataObject data = (DataObject) task.data;
        // Logs the status and message after the parent's handling of the response.
        AppLogger.info("GetPassword", " checkVerifyCodeAndSavePassword  errorCode: " + data.getStatus() + "  errorMsg: " + data.getMsg());
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);

        ToastUtils2.show(fragment.activity, R.string.password_reset_successfully);

        // This EditText is never shown; it carries the student number because LoginClickListener
        // takes the username from a field. The password comes from inputThree, which holds the new
        // password in step 3.
        EditText etUsername = new EditText(fragment.activity);
        etUsername.setText(fragment.activity.stuNum);
        LoginClickListener loginClickListener = new LoginClickListener(fragment.activity, etUsername, fragment.inputThree);
        loginClickListener.listener = new PasswordResetCallbackAdapter(this);
        // Calling onClick directly starts the login at once; commitButton is only passed in as the
        // clicked view.
        loginClickListener.onClick(fragment.commitButton);
    }

    @Override
    public final void onFailure(HttpTask task) {
        // Loading is hidden here because super.onFailure runs only for codes 404 and 408 below.
        fragment.hideLoading();

        DataObject result = (DataObject) task.data;
        int code = result.getStatus();
        // Codes 80009 and 80007 show the same wrong-code toast.
        if (code == 80009) {
            ToastUtils2.show(fragment.activity, R.string.verify_code_is_error);
        } else if (code == 80007) {
            ToastUtils2.show(fragment.activity, R.string.verify_code_is_error);
        } else if (code == 80005) { // 输入验证码次数过多
            WhistleUtils.showCenterDialog(
                    fragment.activity,
                    R.string.hint,
                    R.string.verify_code_input_counts_to_many,
                    R.string.try_again_another_day,
                    R.string.question_feedback,
                    false,
                    new FinishClickListener(fragment),
                    new ContactServiceClickListener(fragment));
        } else if (code == 404 || code == 408) {
            super.onFailure(task);
        } else {
            // Any other code shows the server's own message.
            ToastUtils2.show(result.getMsg());
        }
    }
}
