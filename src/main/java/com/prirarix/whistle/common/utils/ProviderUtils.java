package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class ProviderUtils {

    /** The SIM's carrier by its MCC+MNC, or the name the SIM reports for other carriers. */
    public static String getProviderName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return manager.getSimOperatorName();
        }
    }
}
