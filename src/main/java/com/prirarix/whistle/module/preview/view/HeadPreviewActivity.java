package com.prirarix.whistle.module.preview.view;

import android.os.Bundle;
import android.view.View;

import com.prirarix.whistle.common.base.BaseActivity;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.widget.CustomHeadView;

/**
 * A user's head ("user_info") over the whole screen; a tap closes it.
 */
public class HeadPreviewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomHeadView head = new CustomHeadView(this);
        head.setUser((UserBean) getIntent().getSerializableExtra("user_info"));
        head.setOnClickListener(this);
        setContentView(head);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
