/*
 * Handles the reply to the student-number check, step 1 of password recovery, for one fragment,
 * loading view and entered number. On success it stores the number and the returned user on the
 * activity and gives the fragment the number and the user's verify phone. On failure it hides
 * loading and maps the status to a hint, a toast or a dialog.
 */
package com.prirarix.whistle.module.setting.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.CheckStudentNumberBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

final class StudentNumberRequestCallback extends LoadingResponseCallback {
  final GetBackPasswordStepFragment fragment;
  /**
   * Captured when the request is made; on success this value is stored, not the field's current
   * text.
   */
  final String studentNumber;

  StudentNumberRequestCallback(GetBackPasswordStepFragment fragment, WhistleLoadingView loadingView, String studentNumber) {
    super(loadingView);
    this.fragment = fragment;
    this.studentNumber = studentNumber;
  }

  @Override
  public final void onResponse(HttpTask httpTask) {
    super.onResponse(httpTask);
    DataObject dataObject = (DataObject) httpTask.data;
    AppLogger.info("GetPassword", "  checkStudentNumber  errorCode: " + dataObject.getStatus() + "  errorMsg: " + dataObject.getMsg());
  }

  @Override
  public final void onSuccess(HttpTask httpTask) {
    super.onSuccess(httpTask);
    // VerifyCodeClickListener later sends stuNum with each resend request, so a resend relies on
    // this success having happened.
    this.fragment.activity.stuNum = this.studentNumber;
    DataObject dataObject = (DataObject) httpTask.data;
    // Assumes the data is a CheckStudentNumberBean that carries user info; the user kept on the
    // activity supplies the fallback phone for a retry when none was entered.
    UserBean userInfo = ((CheckStudentNumberBean) dataObject.getData()).getUser_info();
    this.fragment.activity.user = userInfo;
    String verify_phone = userInfo.getVerify_phone();
    this.fragment.onStudentNumberChecked(this.studentNumber, verify_phone);
  }

  @Override
  public final void onFailure(HttpTask httpTask) {
    // Loading is hidden here because the base onFailure runs only for 404 and 408.
    this.fragment.hideLoading();
    DataObject dataObject = (DataObject) httpTask.data;
    // 80002, 80003, 80005 and 80019 show the too-many-inputs hint; 80006 toasts a wrong account
    // number; 80018 opens the forbidden dialog with a feedback button; 404 and 408 get base
    // handling; any other status toasts the server message.
    switch (dataObject.getStatus()) {
      case 80002:
      case 80005:
      case 80019:
      case 80003:
        GetBackPasswordStepFragment.showErrorHint(this.fragment, R.string.user_account_number_input_counts_to_many);
        return;
      case 80006:
        ToastUtils2.show(this.fragment.activity, R.string.user_account_number_is_error);
        return;
      case 80018:
        WhistleUtils.showCenterDialog(this.fragment.activity, R.string.hint, R.string.user_account_forbidden_dialog_content, R.string.close, R.string.question_feedback, false, null, new ContactServiceFromStudentClickListener(this));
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
