/*
 * Handler thread whose run first takes a file lock and starts the real looper only inside
 * LockCheckCallback. Once the looper is ready, LockManager.startLoop begins the lock loop.
 */
package com.mob.a.sessiontrack;

import com.mob.core.LockFiles;
import com.mob.tools.MobHandlerThread;

final class LockLoopThread extends MobHandlerThread {
	final LockManager owner;

	LockLoopThread(LockManager owner) {
		this.owner = owner;
	}

	void superRun() {
		super.run();
	}

	@Override
	public void run() {
		// 准备就绪
		final String path = LockFiles.lockPath("comm/locks/.artc_lock");
		LockFiles.runLocked(path, true, new LockCheckCallback(this));
	}

	@Override
	protected void onLooperPrepared() {

		
		LockManager.startLoop(owner);
	}
}
