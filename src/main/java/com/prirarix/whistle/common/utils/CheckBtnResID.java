package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.R;

/**
 * Images of the check mark in selectable rows.
 */
public enum CheckBtnResID {
    CHECKED(R.drawable.ph_check_on),
    UNCHECKED(R.drawable.ph_check_off);

    private final int resId;

    CheckBtnResID(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
