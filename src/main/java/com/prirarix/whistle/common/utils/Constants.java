package com.prirarix.whistle.common.utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Values shared by several screens: category names, the SMS send-time presets and the extras of
 * the scan result handed back to the browser's JS SDK.
 */
public final class Constants {
    /** Display names of the app centre categories, keyed by the category sent to the server. */
    public static final Map<String, String> APP_CATEGORY_NAMES = new HashMap<>();

    static {
        APP_CATEGORY_NAMES.put("all", "全部");
        APP_CATEGORY_NAMES.put("study", "学习");
        APP_CATEGORY_NAMES.put("life", "生活");
        APP_CATEGORY_NAMES.put("social", "社交");
        APP_CATEGORY_NAMES.put("fun", "游戏");
        APP_CATEGORY_NAMES.put("office", "办公");
    }

    /** The form TimeSelector gives, and the form a scheduled SMS time is shown in. */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** SMS send-time options; index 5 is a time the user picks, the others follow SMS_TIME_HOURS. */
    public static final String[] SMS_TIME_OPTIONS = {"立即", "1小时后", "2小时后", "4小时后", "8小时后", "定时"};
    /** Hours after the notice at which each relative option sends the SMS. */
    public static final double[] SMS_TIME_HOURS = {0, 1, 2, 4, 8, 0};

    public static final String EXTRA_IS_JS_SDK_RESULT = "is_js_sdk_result";
    public static final String EXTRA_RESULT_TYPE = "result_type";
    public static final String EXTRA_SCAN_TEXT = "scan_text";
    public static final String EXTRA_STATUS = "status";
    public static final int RESULT_TYPE_SCAN_TEXT = 1;
    public static final int RESULT_TYPE_STATUS = 2;
}
