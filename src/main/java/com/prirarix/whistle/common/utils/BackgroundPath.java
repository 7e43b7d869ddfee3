/*
 * Builds the path of the "background" folder inside the app directory.
 */
package com.prirarix.whistle.common.utils;

import java.io.File;

public final class BackgroundPath {
    public static String getBackgroundPath() {
        return WhistleUtils.getAppDir() + File.separator + "background";
    }
}
