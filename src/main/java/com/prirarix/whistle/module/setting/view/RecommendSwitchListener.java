/*
 * Stores the recommend switch in the cache as an int and then broadcasts the recommend
 * setting-change action.
 */
package com.prirarix.whistle.module.setting.view;

import android.widget.CompoundButton;

import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class RecommendSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingActivity activity;

  RecommendSwitchListener(SettingActivity settingActivity) {
    this.activity = settingActivity;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Code that reads SP_KEY_MAIN_RECOMMEND_STATE must compare against these two codes, 110 for on
    // and 112 for off, not a boolean.
    CacheUtils.putInt("SP_KEY_MAIN_RECOMMEND_STATE", isChecked ? 110 : 112);
    BroadcastUtils.sendBroadcast("com.prirarix.whistle.action_receive_recommend_app_setting_change");
  }
}
