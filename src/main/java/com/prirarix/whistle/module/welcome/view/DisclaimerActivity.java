package com.prirarix.whistle.module.welcome.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.CloudConfig;

/**
 * Shows the school's disclaimer. Agreeing keeps it, so it is shown again only when the school
 * changes it (see AppUpdater.showDisclaimerIfNeeded).
 */
public class DisclaimerActivity extends IphoneTitleBarActivity implements View.OnClickListener {
    CloudConfig.DisclaimerBean disclaimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        disclaimer = application.cloudConfig.getDisclaimer();
        setIphoneTitle(disclaimer.title);
        ((TextView) findViewById(R.id.tv_disclaimer_content)).setText(disclaimer.content);
        findViewById(R.id.btn_disclaimer_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        CacheUtils.save("agreed_disclaimer", disclaimer);
        CacheUtils.putBoolean("has_agree_disclaimer", true);
        finish();
    }
}
