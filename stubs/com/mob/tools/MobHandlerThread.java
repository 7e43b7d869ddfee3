// Stand-in for Mob's MobHandlerThread: an Android HandlerThread.
package com.mob.tools;

import android.os.HandlerThread;

public class MobHandlerThread extends HandlerThread {

    public MobHandlerThread() {
        super("MobHandlerThread");
    }
}
