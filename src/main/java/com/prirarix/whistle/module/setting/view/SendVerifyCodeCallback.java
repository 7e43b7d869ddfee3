/*
 * Handles the reply to a send-verify-code request. On success, clearVerifyLimit chooses between
 * restarting the 120 s resend window and calling scheduleAuthCheck. Then returnToStep3 chooses
 * between opening step 3 and restarting the countdown in the current fragment. On failure it shows
 * a toast or a dialog by status code.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Handler;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.ResetVerifyFlagRunnable;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class SendVerifyCodeCallback extends LoadingResponseCallback {
    final GetBackPasswordStepFragment fragment;
    /**
     * Picks the first part of the success path: restart the shared 120 s window, or call
     * scheduleAuthCheck.
     */
    final boolean clearVerifyLimit;
    final boolean returnToStep3;

    SendVerifyCodeCallback(GetBackPasswordStepFragment fragment, WhistleLoadingView loadingView, boolean clearVerifyLimit, boolean returnToStep3) {
        super(loadingView);
        this.fragment = fragment;
        this.clearVerifyLimit = clearVerifyLimit;
        this.returnToStep3 = returnToStep3;
    }

    @Override
    public final void onResponse(HttpTask task) {
        super.onResponse(task);

        DataObject data = (DataObject) task.data;
        AppLogger.info("GetPassword", "  sendPhoneVerifyCode  errorCode: " + data.getStatus() + "  errorMsg: " + data.getMsg());
    }

    @Override
    public final void onSuccess(HttpTask task) {
        super.onSuccess(task);

        // Same steps as onCardNumberChecked: clear canResendPasswordCode, create the shared
        // Handler on first use, drop any pending reset, and post a new one 120000 ms later.
        if (clearVerifyLimit) {
            WhistleApplication application = fragment.app;
            application.canResendPasswordCode = false;

            if (application.passwordCodeHandler == null) {
                application.passwordCodeHandler = new Handler();
            }
            application.passwordCodeHandler.removeCallbacksAndMessages(null);
            application.passwordCodeHandler.postDelayed(new ResetVerifyFlagRunnable(application), 120000);
        } else {
            fragment.app.scheduleAuthCheck();
        }

        if (returnToStep3) {
            // The new step-3 fragment starts its own countdown in onCreateView, so none is started
            // here.
            fragment.goToStep(3);
        } else {
            // Creates the timer as an inner object of this fragment, whose views must already
            // exist; it shows the countdown again and hides retry.
            fragment.new VerifyCodeCountDown().start();
        }
    }

    @Override
    public final void onFailure(HttpTask task) {
        // Loading is hidden first because super.onFailure runs only for 404 and 408.
        fragment.hideLoading();

        DataObject data = (DataObject) task.data;
        int code = data.getStatus();
        if (code == 80001) {  // 验证码手机号不存在
            ToastUtils2.show("\u9a8c\u8bc1\u624b\u673a\u4e0d\u5b58\u5728");
        } else if (code == 80003) {  // 发送验证码过多
            WhistleUtils.showCenterDialog(
                    fragment.activity,
                    R.string.hint,
                    R.string.verify_code_request_counts_to_many,
                    R.string.try_again_another_day,
                    R.string.question_feedback,
                    false,
                    new FinishClickListener(fragment),
                    new ContactServiceClickListener(fragment));
        } else if (code == 404 || code == 408) {
            super.onFailure(task);
        } else {
            // Any other code shows the server's own message.
            ToastUtils2.show(data.getMsg());
        }
    }
}
