package com.mob.a.sessiontrack;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mob.core.SessionConfig;

/**
 * Holds the app's Mob lock file while the app is in use: a loop thread checks every lock interval
 * and lets the lock go once the app has been in the background for longer than that.
 */
public final class LockManager {
	Handler handler;
	Looper looper;

	/**
	 * Construction only starts the loop thread.
	 */
	public LockManager() {
		new LockLoopThread(this).start();
	}

	/**
	 * True while the app is in the foreground or left it less than nextTime ms ago.
	 */
	static boolean keepLocking(long nextTime) {
		long stopTime = SessionConfig.getLastStopTime();
		return stopTime == 0 || SystemClock.elapsedRealtime() - stopTime < nextTime;
	}

	/**
	 * Runs on the loop thread once its looper is ready, and sends the first check.
	 */
	static void startLoop(LockManager owner) {
		owner.looper = Looper.myLooper();
		owner.handler = new Handler(owner.looper, new LockHandler(owner));
		owner.handler.sendEmptyMessage(1);
	}
}
