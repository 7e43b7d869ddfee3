/*
 * Shows a stored address as one "province-city-district" line and offers a picker and a confirm
 * button for changing it. onCreate parses the address from the KEY_CONTENT JSON extra into three
 * fields, takes the title from KEY_TITLE and presets a cancelled result that carries the launch
 * extras. The picker and confirm listeners both receive this activity.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;
import com.prirarix.whistle.common.widget.PreferenceRightDetailView;

import org.json.JSONObject;

public class LocationInputActivity extends SwipeBackActivity {
    PreferenceRightDetailView addressView;
    /**
     * Address parts; each is set to "" when the JSON is unreadable or lacks the key.
     */
    String province, city, district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_input_select_layout);

        addressView = (PreferenceRightDetailView) findViewById(R.id.inputEt);

        // The cancelled result keeps every incoming extra, so a caller reading extras back gets
        // them even on cancel.
        final Intent data = new Intent();
        data.putExtras(getIntent());
        setResult(RESULT_CANCELED, data);

        setIphoneTitle(data.getStringExtra("KEY_TITLE"));

        String addressJsonStr = getIntent().getStringExtra("KEY_CONTENT");
        JSONObject addressJson = null;
        // If parsing throws, the stack trace is printed and all three parts fall back to empty
        // strings.
        try {
            addressJson = new JSONObject(addressJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        province = (null == addressJson ? "" : addressJson.optString("province", ""));
        city = (null == addressJson ? "" : addressJson.optString("city", ""));
        district = (null == addressJson ? "" : addressJson.optString("district", ""));

        String initialAddress = joinAddress(province, city, district);
        addressView.setDetail(initialAddress);
        addressView.setTitle(data.getStringExtra("KEY_TITLE"));
        addressView.setOnClickListener(new OpenLocationPickerListener(this));
    }

    /**
     * Joins the non-empty parts with "-", but only when the province is present: ("P", "", "D")
     * gives "P-D", while ("", "C", "D") gives an empty string. The 3 is only an initial capacity.
     */
    static String joinAddress(final String prov, final String c, final String d) {
        final StringBuilder addr = new StringBuilder(3);
        if (!TextUtils.isEmpty(prov)) {
            addr.append(prov);
            if (!TextUtils.isEmpty(c)) {
                addr.append("-").append(c);
            }
            if (!TextUtils.isEmpty(d)) {
                addr.append("-").append(d);
            }
        }
        return addr.toString();
    }

    @Override
    protected View createLeftView() {
        return super.generateDefaultLeftView();
    }

    @Override
    protected View createRightView() {
        final String actionName = getIntent().getStringExtra("ActionName");
        TextView rightView = generateTextRightView(actionName);
        rightView.setOnClickListener(new LocationConfirmListener(this));
        return rightView;
    }
}
