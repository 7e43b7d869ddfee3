/*
 * Handles the reply to the card-number check in password recovery, for one step fragment and its
 * loading view. onResponse runs the base handling and then logs the status and message. onSuccess
 * stores the third input as the activity's stepArg, notifies the fragment and moves it to step 3.
 * onFailure hides loading itself and turns the status into user feedback.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class CardNumberRequestCallback extends LoadingResponseCallback {
  final GetBackPasswordStepFragment fragment;

  CardNumberRequestCallback(GetBackPasswordStepFragment getBackPasswordStepFragment, WhistleLoadingView whistleLoadingView) {
    super(whistleLoadingView);
    this.fragment = getBackPasswordStepFragment;
  }

  @Override
  public final void onResponse(HttpTask httpTask) {
    super.onResponse(httpTask);
    // The cast assumes the task's data is a DataObject; any other type throws ClassCastException
    // here.
    DataObject dataObject = (DataObject) httpTask.data;
    AppLogger.info("GetPassword", " checkCardStudentNumber  errorCode: " + dataObject.getStatus() + "  errorMsg: " + dataObject.getMsg());
  }

  @Override
  public final void onSuccess(HttpTask httpTask) {
    super.onSuccess(httpTask);
    // VerifyCodeClickListener later reads stepArg to pick the resend phone, and an empty value
    // there falls back to the account's verify phone.
    this.fragment.activity.stepArg = this.fragment.inputThree.getText().toString();
    GetBackPasswordStepFragment.onCardNumberChecked(this.fragment);
    // The step changes only after stepArg is stored and the fragment is notified.
    this.fragment.goToStep(3);
  }

  @Override
  public final void onFailure(HttpTask httpTask) {
    // Loading is hidden directly because the base onFailure runs only for 404 and 408.
    this.fragment.hideLoading();
    DataObject dataObject = (DataObject) httpTask.data;
    // The status picks the feedback: a too-many-tries dialog, a toast, or the account-forbidden dialog with
    // a feedback button. Statuses 404 and 408 get the base class handling. Any other status toasts
    // the server message.
    switch (dataObject.getStatus()) {
      // 80003 gets the request-count hint, while 80005 and 80019 share the account-input hint,
      // unlike the student-number callback, where 80003 joins them.
      case 80003:
        GetBackPasswordStepFragment.showErrorHint(this.fragment, R.string.verify_code_request_counts_to_many);
        return;
      case 80004:
        ToastUtils2.show(this.fragment.activity, R.string.user_info_is_error);
        return;
      case 80005:
      case 80019:
        GetBackPasswordStepFragment.showErrorHint(this.fragment, R.string.user_account_number_input_counts_to_many);
        return;
      case 80016:
        ToastUtils2.show(this.fragment.activity, R.string.this_phone_number_is_bond);
        return;
      case 80018:
        WhistleUtils.showCenterDialog(this.fragment.activity, R.string.hint, R.string.user_account_forbidden_dialog_content, R.string.close, R.string.question_feedback, false, null, new FeedbackClickListener(this));
        return;
      case 404:
      case 408:
        super.onFailure(httpTask);
        return;
      default:
        GetBackPasswordActivity activity = this.fragment.activity;
        ToastUtils2.show(dataObject.getMsg());
        return;
    }
  }
}
