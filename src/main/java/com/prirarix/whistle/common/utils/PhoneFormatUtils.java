package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.R;

public final class PhoneFormatUtils {

    /** The mobile icon for an 11-digit number starting with 1, the landline icon otherwise. */
    public static int getPhoneIcon(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return digits.matches("1\\d{10}") ? R.drawable.icon_mobile_phone : R.drawable.icon_landline;
    }
}
