/*
 * Applies the vibrate switch in two places: the settings manager's in-memory vibrateEnabled flag
 * and the cached "vibrate" boolean, both set to the new checked state.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.cache.CacheUtils;

final class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  VibrateSwitchListener(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.activity.settingManager.vibrateEnabled = isChecked;
    CacheUtils.putBoolean("vibrate", isChecked);
  }
}
