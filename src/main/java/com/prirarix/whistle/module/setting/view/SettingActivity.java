/*
 * Builds the settings screen from four switch rows and a logout row. Sound, vibrate and earpiece
 * mode read their starting state from the app's IMSettingManager. The recommendation switch reads
 * a cached int instead. Each switch gets its own listener class, and the logout row uses
 * LogoutClickListener.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.widget.AnanSettingSwitch;

public class SettingActivity extends SwipeBackActivity {
    public static final String TAG = SettingActivity.class.getSimpleName();
    IMSettingManager settingManager;
    private ScrollView scrollView;
    private View.OnClickListener quitClickListener = new LogoutClickListener(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.setting_layout);
        setIphoneTitle(R.string.menu_settings);
        this.settingManager = application.imSettingManager;
        this.scrollView = (ScrollView) findViewById(R.id.mScrollView_setting);
        View itemView = findViewById(R.id.setting_voice);
        ((TextView) itemView.findViewById(R.id.setting_item_tv)).setText(R.string.setting_sound_remind);
        AnanSettingSwitch ananSettingSwitch = (AnanSettingSwitch) itemView.findViewById(R.id.setting_item_switch);
        ananSettingSwitch.setChecked(this.settingManager.isSoundEnabled());
        // Each listener is attached after setChecked, so setting the starting state does not reach
        // the listener.
        ananSettingSwitch.checkedChangeListener = new SoundSwitchListener(this);
        itemView = findViewById(R.id.setting_vibrate);
        ((TextView) itemView.findViewById(R.id.setting_item_tv)).setText(R.string.setting_vibrate_remind);
        ananSettingSwitch = (AnanSettingSwitch) itemView.findViewById(R.id.setting_item_switch);
        ananSettingSwitch.setChecked(this.settingManager.isVibrateEnabled());
        ananSettingSwitch.checkedChangeListener = new VibrateSwitchListener(this);
        itemView = findViewById(R.id.setting_chat);
        ((TextView) itemView.findViewById(R.id.setting_item_tv)).setText(R.string.head_phone_model);
        ananSettingSwitch = (AnanSettingSwitch) itemView.findViewById(R.id.setting_item_switch);
        ananSettingSwitch.setChecked(this.settingManager.isEarpieceMode());
        ananSettingSwitch.checkedChangeListener = new MessageSwitchListener(this);
        itemView = findViewById(R.id.setting_main_recommend);
        ((TextView) itemView.findViewById(R.id.setting_item_tv)).setText(R.string.setting_recommend_app);
        ananSettingSwitch = (AnanSettingSwitch) itemView.findViewById(R.id.setting_item_switch);
        // A missing value defaults to 110. Only 110 and 111 turn the switch on, so on a fresh
        // install it starts checked and any other stored value shows it off.
        int intCache = CacheUtils.getInt("SP_KEY_MAIN_RECOMMEND_STATE", 110);
        boolean recommendEnabled = intCache == 110 || intCache == 111;
        ananSettingSwitch.setChecked(recommendEnabled);
        ananSettingSwitch.checkedChangeListener = new RecommendSwitchListener(this);
        TextView textView = (TextView) findViewById(R.id.setting_app_quit);
        textView.setText(R.string.app_quit_login);
        textView.setOnClickListener(this.quitClickListener);
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

    @Override
    protected void onDestroy() {
        // Does no cleanup of its own beyond the base class.
        super.onDestroy();
    }
}
