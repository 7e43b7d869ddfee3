// Stand-in for Mob's ResHelper: parses numbers of settings.
package com.mob.tools.utils;

public final class ResHelper {

    private ResHelper() {
    }

    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }
}
