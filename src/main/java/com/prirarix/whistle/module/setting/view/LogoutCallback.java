package com.prirarix.whistle.module.setting.view;

import android.content.Intent;

import com.prirarix.whistle.common.manager.LoginManager;
import com.prirarix.whistle.module.login.view.LoginActivity;

final class LogoutCallback implements LoginManager.LogoutCallback {
  final LogoutRequestCallback requestCallback;

  LogoutCallback(LogoutRequestCallback logoutRequestCallback) {
    this.requestCallback = logoutRequestCallback;
  }

  @Override
  public final void onLogout() {
    // NEW_TASK plus CLEAR_TOP opens the login screen from the application context. The verify-code
    // waits of the signed-out account are reset after the start call.
    Intent intent = new Intent(this.requestCallback.listener.activity.application, LoginActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.requestCallback.listener.activity.startActivity(intent);
    this.requestCallback.listener.activity.application.resetState();
    if (this.requestCallback.dialog != null) {
      this.requestCallback.dialog.dismiss();
    }
  }

  @Override
  public final void onLogoutFailed() {
    if (this.requestCallback.dialog != null) {
      this.requestCallback.dialog.dismiss();
    }
  }
}
