/*
 * Sends each change of the message switch to the settings manager's setVoicePlayMode, with the new
 * checked state and false as the second argument.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.CompoundButton;

final class MessageSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  MessageSwitchListener(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.activity.settingManager.setVoicePlayMode(isChecked, false);
  }
}
