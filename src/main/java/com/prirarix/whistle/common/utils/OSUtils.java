package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells which vendor ROM the device runs, which decides the push channel.
 */
public final class OSUtils {

    public enum ROM_TYPE {
        MIUI("MIUI"), EMUI("EMUI"), OTHER("OTHER");

        private final String name;

        ROM_TYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** By the manufacturer: Xiaomi runs MIUI, Huawei and Honor run EMUI. */
    public static String getRomType(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return ROM_TYPE.MIUI.getName();
        }
        return maker.contains("huawei") || maker.contains("honor") ? ROM_TYPE.EMUI.getName() : ROM_TYPE.OTHER.getName();
    }

    public static boolean isHuaweiRom(Context context) {
        return ROM_TYPE.EMUI.getName().equals(getRomType(context));
    }

    /** The ROM type as sent to the server with the push client id. */
    public static String getOsType(Context context) {
        return getRomType(context);
    }
}
