/*
 * Handles message 1 on the lock looper. While the lock interval is positive and keepLocking
 * agrees, it sends itself again after that interval; otherwise it quits the looper, which ends the
 * loop.
 */
package com.mob.a.sessiontrack;

import android.os.Handler;
import android.os.Message;

import com.mob.core.SessionConfig;

final class LockHandler implements Handler.Callback {
	final LockManager owner;

	LockHandler(LockManager owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			long nextTime = SessionConfig.getLockInterval();
			if (nextTime > 0 && LockManager.keepLocking(nextTime)) {
				owner.handler.sendEmptyMessageDelayed(1, nextTime);
			} else {
				owner.looper.quit();
			}
				
			
		}
			break;
		}
		return false;
	}
}
