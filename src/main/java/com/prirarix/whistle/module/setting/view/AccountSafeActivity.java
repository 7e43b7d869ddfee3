/*
 * Builds the account security screen with two rows: change password and bind phone. The cloud
 * config's password_change value decides whether the password row is shown and whether it opens
 * the native ChangePasswordActivity or a web page. The phone row shows the masked bound phone, or
 * a grey hint when none is bound. It refreshes on every resume so the value is current after
 * coming back from BindPhoneActivity.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.base.swipeback.SwipeBackPresenter;
import com.prirarix.whistle.common.base.swipeback.SwipeBackView;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.feedback.FeedbackHelper;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class AccountSafeActivity extends SwipeBackActivity<SwipeBackView, SwipeBackPresenter<SwipeBackView>> implements View.OnClickListener {
    private UserBean user;
    private View changePasswordView;
    private View bindPhoneView;
    private TextView bindPhoneContent;
    /**
     * Defaults to 1 (native change-password screen) when the cloud config or its app_cfg is
     * missing.
     */
    private int passwordChangeType = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setIphoneTitle("账号安全");
        setContentView(R.layout.activity_account_safe_layout);
        bindPhoneContent = (TextView) $(R.id.setting_item_content);
        this.changePasswordView = $(R.id.setting_change_password);
        this.changePasswordView.setOnClickListener(this);
        this.bindPhoneView = $(R.id.setting_bind_phone_view);
        this.bindPhoneView.setOnClickListener(this);
        this.user = application.getCurrentUser();
        if (FeedbackHelper.isFeedbackEnabled()) {
            this.bindPhoneView.setVisibility(View.VISIBLE);
        } else {
            this.bindPhoneView.setVisibility(View.VISIBLE);
        }
        if (!(application.cloudConfig == null || application.cloudConfig.getApp_cfg() == null)) {
            this.passwordChangeType = application.cloudConfig.getApp_cfg().getPassword_change();
        }
        // A value of 3 hides the change-password row entirely.
        this.changePasswordView.setVisibility(this.passwordChangeType == 3 ? View.GONE : View.VISIBLE);
        this.user = application.getCurrentUser();
        ((TextView) this.changePasswordView.findViewById(R.id.setting_item_tv)).setText(R.string.change_password);
        ((TextView) this.bindPhoneView.findViewById(R.id.setting_item_tv)).setText(R.string.bind_phone);
        // Reassigned here so the content view is looked up inside the bind-phone row rather than
        // the first matching id in the whole layout.
        this.bindPhoneContent = (TextView) this.bindPhoneView.findViewById(R.id.setting_item_content);
        // For the default user, or a user with a verified phone, refreshPhone sets the text. The
        // hint and grey colour are used only for a real user with no phone.
        if (this.user == UserBean.getDefaultUser() || !TextUtils.isEmpty(this.user.getVerify_phone())) {
            refreshPhone();
        } else {
            this.bindPhoneContent.setText(R.string.bind_phone_can_used_to_get_back_pwd);
            this.bindPhoneContent.setTextColor(Color.rgb(187, 187, 187));
        }
        this.bindPhoneContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_bind_phone_view:
                startActivity(new Intent(this, BindPhoneActivity.class));
                EventReporter.countEventWithParams(this, "061", EventReporter.domainParams());
                return;
            case R.id.setting_change_password:
                // Only type 1 opens the in-app screen. Any other shown value opens password_url
                // from the cloud config, which is read here without a null check.
                if (this.passwordChangeType == 1) {
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                    EventReporter.countEventWithParams(this, "062", EventReporter.domainParams());
                    return;
                } else {
                    WhistleUtils.openBrowser(this, application.cloudConfig.getApp_cfg().getPassword_url());
                    return;
                }
            default:
                return;
        }
    }

    private void refreshPhone() {
        if (this.user != null) {
            String verify_phone = this.user.getVerify_phone();
            // An empty phone leaves the current text and colour unchanged, so the hint set in
            // onCreate stays in place.
            if (!TextUtils.isEmpty(verify_phone)) {
                verify_phone = WhistleUtils.maskPhone(verify_phone);
                this.bindPhoneContent.setText(verify_phone);
                this.bindPhoneContent.setTextColor(Color.rgb(141, 141, 141));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the phone from the stored user object when the screen becomes visible again.
        refreshPhone();
    }
}
