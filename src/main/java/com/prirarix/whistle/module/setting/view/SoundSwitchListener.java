/*
 * Applies the sound switch in two places: the settings manager's in-memory soundEnabled flag and
 * the cached "sound" boolean, both set to the new checked state.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.cache.CacheUtils;

final class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  SoundSwitchListener(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.activity.settingManager.soundEnabled = isChecked;
    CacheUtils.putBoolean("sound", isChecked);
  }
}
