/*
 * Shows a diagnostic page, reached from the About screen's tap counter, with a change-school
 * button. The text lists the version code, signed-in user id, student number, client id, package
 * name and domain.
 */
package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class EggshellActivity extends IphoneTitleBarActivity {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eggshell_layout);
        setIphoneTitle("切换学校");
        // The button's action is handled entirely by ClearCacheClickListener.
        findViewById(R.id.btn_change_school).setOnClickListener(new ClearCacheClickListener(this));
        ((TextView) findViewById(R.id.setting_info)).setText(new StringBuilder("\nversion_code:  ").append(WhistleUtils.getVersionCode(this)).append("\n\nuser_id:  ").append(application.getSignedInUserId()).append("\n\nstudent_number:  ").append(application.getCurrentUser().getStudent_number()).append("\n\nclient_id:  ").append(application.clientId).append("\n\npackage_name:  ").append(application.getPackageName()).append("\n\ndomain:  ").append(application.getDomain()).append("\n").toString());
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }
}
