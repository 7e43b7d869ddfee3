/*
 * Click handler given to the dialog from onStudentNumberChecked. While canResendPasswordCode is
 * true, it requests a code for the given student number and phone and opens step 3 on success.
 * Otherwise it skips the request, opens step 3 directly and shows the 120 s limit notice.
 */
package com.prirarix.whistle.module.setting.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class VerifyCodeClickListener2 extends ThrottledClickListener {
    final GetBackPasswordStepFragment fragment;
    final String studentNumber;
    final String phone;

    VerifyCodeClickListener2(GetBackPasswordStepFragment fragment, String studentNumber, String phone) {
        super(500);
        this.fragment = fragment;
        this.studentNumber = studentNumber;
        this.phone = phone;
    }

    @Override
    public final void onThrottledClick(View view) {
        if (fragment.app.canResendPasswordCode) {
            fragment.sendPhoneVerifyCode(studentNumber, phone, true, true);
        } else {
            fragment.goToStep(3);
            WhistleUtils.showSingleButtonDialog(fragment.activity, R.string.hint, R.string.verify_code_120s_limit_content, R.string.know, false, null);
        }
    }
}
