/*
 * Runs phone binding as two fragment steps in one container. First comes a password step, then a
 * verification code step. Both are BindPhoneFragment instances set apart only by their arguments.
 * The package-private fields are shared state for the step navigation. handleBack, reached from
 * the system back button, either leaves the code step for the password step or closes the screen.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;

public class BindPhoneActivity extends IphoneTitleBarActivity {
    /**
     * True while the verification code step is on screen; handleBack uses it to decide between
     * going back a step and finishing.
     */
    boolean inVerifyStep = false;
    TextView backText;
    private BindPhoneFragment passwordFragment;
    BindPhoneFragment verifyCodeFragment;

    int containerId;
    FragmentManager fragmentManager;
    String passwordArg;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bind_phone_layout);
        setIphoneTitle(R.string.bind_phone);
        this.passwordFragment = new BindPhoneFragment();
        // The arguments set the first input's hint, the confirm button text, and step_flag, which
        // is true for the password step and false for the code step.
        this.passwordFragment.setArguments(createArguments("登录密码", "下一步", true));
        // The code step fragment is built ahead of time so it is ready when the password step
        // moves on.
        createVerifyCodeFragment();
        this.containerId = R.id.container;
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentManager.beginTransaction().add(R.id.container, this.passwordFragment).commit();
    }

    @Override
    protected View createLeftView() {
        this.backText = (TextView) generateDefaultLeftView();
        this.backText.setOnClickListener(new BindPhoneClickListener(this));
        return this.backText;
    }

    private static Bundle createArguments(String hint, String confirmText, boolean stepFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("et1_hint", hint);
        bundle.putString("confirm_text", confirmText);
        bundle.putBoolean("step_flag", stepFlag);
        return bundle;
    }

    private void createVerifyCodeFragment() {
        this.verifyCodeFragment = new BindPhoneFragment();
        this.verifyCodeFragment.setArguments(createArguments("验证码", "提交", false));
    }

    final void handleBack() {
        // Pops the code step, removes that fragment, and builds a fresh one, so re-entering the
        // step starts with a new fragment. The back label is then reset and the flag cleared.
        if (this.inVerifyStep) {
            this.fragmentManager.popBackStack();
            this.fragmentManager.beginTransaction().remove(this.verifyCodeFragment).commit();
            createVerifyCodeFragment();
            this.backText.setText("返回");
            this.inVerifyStep = false;
            return;
        }
        finish();
    }

    /**
     * The system back key follows the same step-aware path as the title-bar back text.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }
}
