/*
 * Handler thread whose run takes the lock on the report directory and starts its looper only
 * inside ReportCheckCallback. Once the looper is ready, ReportManager.startLoop begins the report
 * loop.
 */
package com.mob.a.sessiontrack;

import com.mob.core.LockFiles;
import com.mob.tools.MobHandlerThread;

final class ReportLoopThread extends MobHandlerThread {
	final ReportManager owner;

	ReportLoopThread(ReportManager owner) {
		this.owner = owner;
	}

	void superRun() {
		super.run();
	}

	@Override
	public void run() {
		// 准备就绪
		final String path = ReportManager.dir();
		LockFiles.runLocked(path, false, new ReportCheckCallback(this));
	}

	@Override
	protected void onLooperPrepared() {
		
		ReportManager.startLoop(owner);
		

	}
}
