package com.prirarix.whistle.module.qrcode.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.ActivityPresenter;
import com.prirarix.whistle.common.base.ActivityView;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;

/**
 * Shows the text of a scanned QR code (the "result" extra), to copy or to share.
 */
public class DecodeResultActivity extends IphoneTitleBarActivity<ActivityView, ActivityPresenter<ActivityView>> {
    String resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decode_result);
        setIphoneTitle("扫描结果");
        resultText = getIntent().getStringExtra("result");
        ((TextView) $(R.id.tv_decode_result)).setText(resultText);
        $(R.id.btn_copy_result).setOnClickListener(new CopyResultListener(this));
        $(R.id.btn_share_result).setOnClickListener(new ShareResultListener(this));
    }

    @Override
    protected View createLeftView() {
        return generateDefaultLeftView();
    }
}
