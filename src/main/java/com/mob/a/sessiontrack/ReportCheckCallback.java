/*
 * Task run under the report directory's lock that starts the report thread's looper through
 * superRun only when the report interval is positive.
 */
package com.mob.a.sessiontrack;

import com.mob.core.SessionConfig;
import com.mob.core.Task;

final class ReportCheckCallback implements Task {
	final ReportLoopThread thread;

	ReportCheckCallback(ReportLoopThread thread) {
		this.thread = thread;
	}

	@Override
	public final boolean execute() {
		if (SessionConfig.getReportInterval() > 0) {
			thread.superRun();
		}
		return false;
	}
}
