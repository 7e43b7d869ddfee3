package com.prirarix.whistle.common.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.CallPopupUtils;
import com.prirarix.whistle.common.utils.PhoneFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the popup that lists phone numbers, each with its icon, and dials the one picked.
 */
public class SelectorClickListener implements View.OnClickListener {
    final List<String> phones;
    final List<Integer> icons;
    final Activity activity;

    public SelectorClickListener(List<String> phones, List<Integer> icons, Activity activity) {
        this.phones = phones;
        this.icons = icons;
        this.activity = activity;
    }

    // A user's landline and mobile numbers, short numbers included, each one a row.
    public SelectorClickListener(UserBean user, Activity activity) {
        this(new ArrayList<String>(), new ArrayList<Integer>(), activity);
        addPhone(user.getLandline(), R.drawable.icon_landline);
        addPhone(user.getLandline_cornet(), R.drawable.icon_landline);
        for (String number : new String[]{user.getCelphone(), user.getPhone_cornet(), user.getCelphone_two(),
                user.getPhone_cornet_two(), user.getCelphone_three(), user.getPhone_cornet_three()}) {
            if (!TextUtils.isEmpty(number)) {
                addPhone(number, PhoneFormatUtils.getPhoneIcon(number));
            }
        }
    }

    private void addPhone(String number, int icon) {
        if (!TextUtils.isEmpty(number)) {
            phones.add(number);
            icons.add(icon);
        }
    }

    @Override
    public void onClick(View view) {
        CallPopupUtils.showCallPopup(activity, phones, icons);
    }
}
