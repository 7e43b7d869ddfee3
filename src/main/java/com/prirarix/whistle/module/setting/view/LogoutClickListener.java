/*
 * Starts logout from the settings screen. Each throttled click reports event "063" with domain
 * parameters, shows a loading dialog and passes it, inside a LogoutRequestCallback, to
 * StatisticClient.onAppBackground.
 */
package com.prirarix.whistle.module.setting.view;

import android.app.Dialog;
import android.view.View;

import com.prirarix.whistle.common.http.StatisticClient;
import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.EventReporter;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class LogoutClickListener extends ThrottledClickListener {
  final SettingActivity activity;

  LogoutClickListener(SettingActivity settingActivity) {
    // The no-argument super uses the base class's default interval, unlike the listeners here that
    // pass 500.
    super();
    this.activity = settingActivity;
  }

  @Override
  public final void onThrottledClick(View view) {
    EventReporter.countEventWithParams(this.activity, "063", EventReporter.domainParams());
    Dialog createLoadingDialog = WhistleUtils.showLoadingDialog(this.activity, "", Boolean.valueOf(false));
    createLoadingDialog.show();
    // The dialog travels with the callback so the later logout step can dismiss it.
    StatisticClient.getInstance().onAppBackground(new LogoutRequestCallback(this, createLoadingDialog));
  }
}
