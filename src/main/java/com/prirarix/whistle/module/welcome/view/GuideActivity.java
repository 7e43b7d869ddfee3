package com.prirarix.whistle.module.welcome.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.cache.PreferenceCache;

/**
 * The guide of the first start. Once read it is not shown again, and the start goes on at the
 * welcome screen with the intent that led here.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        PreferenceCache.putBoolean("is_show_guide_welcome", true);
        startActivity(new Intent(getIntent()).setClass(this, WelcomeActivity.class));
        finish();
    }
}
