/*
 * Links the statistics call to the real logout. When onResponse fires, it asks the application to
 * log out with a LogoutCallback that wraps this object, which gives that callback the dialog and
 * the settings activity.
 */
package com.prirarix.whistle.module.setting.view;

import android.app.Dialog;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

final class LogoutRequestCallback extends ResponseCallback {
  final Dialog dialog;
  final LogoutClickListener listener;

  LogoutRequestCallback(LogoutClickListener logoutClickListener, Dialog dialog) {
    super();
    this.listener = logoutClickListener;
    this.dialog = dialog;
  }

  @Override
  public final void onResponse(HttpTask httpTask) {
    this.listener.activity.application.logout(this.listener.activity, new LogoutCallback(this));
  }
}
