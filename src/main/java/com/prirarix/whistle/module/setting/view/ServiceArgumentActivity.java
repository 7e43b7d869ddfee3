package com.prirarix.whistle.module.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.utils.WhistleUtils;

public class ServiceArgumentActivity extends SwipeBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_argument);
        setIphoneTitle(R.string.service_agreement);
        TextView title = (TextView) findViewById(R.id.title);
        TextView content = (TextView) findViewById(R.id.content);
        TextView copyrightTextView = (TextView) findViewById(R.id.copyright);
        String agreementTxt = WhistleUtils.readAssetText(this, "about_me.txt");
        // If the asset can't be read, the content view keeps the text from its layout.
        if (agreementTxt != null) {
            content.setText(agreementTxt);
        }
        title.setText(R.string.whistle_service_agreement);
        copyrightTextView.setText(R.string.about_page_copy_right);
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }
}
