/*
 * Decides where the app goes after the welcome screen and starts that screen, carrying over the
 * incoming extras and any VIEW data. The guide comes first if it has not been shown. Otherwise a
 * stored user with no valid session or no skey is signed out. A signed-in user goes to
 * MainActivity, and a user with no sign-in goes to login or school selection. If a config domain
 * is known, the config is fetched first and CloudConfigFetchCallback starts the login screen.
 */
package com.prirarix.whistle.module.welcome.view;

import android.content.Intent;
import android.text.TextUtils;

import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.login.view.LoginActivity;
import com.prirarix.whistle.module.mainpage.view.MainActivity;

final class LaunchTask implements Runnable {
    final WelcomeActivity activity;

    LaunchTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        // Copy every extra from the launching intent so the next screen receives the same
        // parameters.
        intent.putExtras(this.activity.getIntent());
        // Keep a deep link: the URI and the VIEW action are passed on only when the app was opened
        // this way.
        if ("android.intent.action.VIEW".equals(this.activity.getIntent().getAction())) {
            intent.setData(this.activity.getIntent().getData());
            intent.setAction("android.intent.action.VIEW");
        }
        // The guide screen takes priority over every other route, including a signed-in user.
        if (!this.activity.guideShown) {
            intent.setClass(this.activity, GuideActivity.class);
            WelcomeActivity.startNextActivity(this.activity, intent);
            return;
        }
        // A real user (not the default placeholder) whose session is no longer valid is reset to
        // no user.
        if (!(this.activity.application.getCurrentUser() == UserBean.getDefaultUser() || WelcomeActivity.isSessionValid())) {
            this.activity.application.onUserChanged((UserBean) null);
        }
        // A real user without an skey is also treated as signed out.
        if (this.activity.application.getCurrentUser() != UserBean.getDefaultUser() && TextUtils.isEmpty(this.activity.application.getCurrentUser().getSkey())) {
            this.activity.application.onUserChanged((UserBean) null);
        }
        if (this.activity.application.getCurrentUser() != UserBean.getDefaultUser()) {
            intent.setClass(this.activity, MainActivity.class);
            WelcomeActivity.startNextActivity(this.activity, intent);
        } else if (this.activity.application.hasConfigDomain()) {
            String configDomain = WhistleUtils.getConfigDomain(this.activity.application);
            intent.setClass(this.activity, LoginActivity.class);
            WhistleApi.getDefaultInstance().getClientConfigWithUrl(configDomain, new CloudConfigFetchCallback(this, intent));
        } else {
            // No user and no domain: login if a config file exists, otherwise school selection.
            if (this.activity.application.hasConfigFile()) {
                intent.setClass(this.activity, LoginActivity.class);
            } else {
                try {
                    // School selection is looked up by name at run time. If the class is absent,
                    // the intent has no target, yet startNextActivity is still called with it.
                    intent.setClass(this.activity, Class.forName("com.fenvolix.school.activity.SelectSchoolActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            WelcomeActivity.startNextActivity(this.activity, intent);
        }
    }
}
