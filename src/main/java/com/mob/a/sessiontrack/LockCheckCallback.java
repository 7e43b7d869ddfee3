/*
 * Task run under a file lock that starts the thread's looper through superRun only when the lock
 * interval is positive.
 */
package com.mob.a.sessiontrack;

import com.mob.core.SessionConfig;
import com.mob.core.Task;

final class LockCheckCallback implements Task {
	final LockLoopThread thread;

	LockCheckCallback(LockLoopThread thread) {
		this.thread = thread;
	}

	@Override
	public final boolean execute() {
		if (SessionConfig.getLockInterval() > 0) {
			thread.superRun();
		}
		return false;
	}
}
