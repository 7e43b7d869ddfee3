// Stand-in for ShareSDK: Mob's statistics server can't be had, so events are written to Android's log.
package cn.sharesdk.framework;

import android.util.Log;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void logDemoEvent(int type, Object platform) {
        Log.i("ShareSDK", "event " + type + " " + platform);
    }
}
