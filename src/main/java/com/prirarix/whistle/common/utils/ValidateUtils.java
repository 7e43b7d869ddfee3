package com.prirarix.whistle.common.utils;

public final class ValidateUtils {

    /** 6 to 16 letters or digits. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /** 11 digits starting with 1, such as 13800000000. */
    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
