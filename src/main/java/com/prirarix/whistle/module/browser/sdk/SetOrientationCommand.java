/*
 * Changes the browser activity's screen orientation to the one the web page names by code; no
 * result is sent back.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.content.pm.ActivityInfo;

import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

public class SetOrientationCommand extends BrowserCommand {
    /**
     * Codes accepted in toOrientation; execute maps them to ActivityInfo orientations.
     */
    public static final int SCREEN_PORTRAIT = 1;
    public static final int SCREEN_LANDSCAPE_RIGHT = 2;
    public static final int SCREEN_LANDSCAPE_LEFT = 3;
    public static final int SCREEN_SENSOR = 4;

    public SetOrientationCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        int toOrientation = JsonUtils.getInt(jsonObject, "toOrientation", 0);
        // Landscape is the fallback, because only 1, 3 and 4 have cases. Code 2, a missing key
        // (default 0) or an unknown code such as 7 all end with SCREEN_ORIENTATION_LANDSCAPE.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        switch (toOrientation) {
            case SCREEN_PORTRAIT:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;

            case SCREEN_LANDSCAPE_LEFT:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case SCREEN_SENSOR:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                break;
        }
        proxy.getBrowser().setRequestedOrientation(orientation);
    }
}
