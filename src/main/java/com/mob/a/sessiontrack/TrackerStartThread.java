/*
 * Starts the session tracker on its own thread. When page views or top-time tracking are enabled,
 * it reports top times left from earlier runs, sends one PV log and then registers a
 * SessionActivityListener with those two flags. With both disabled it does nothing, so no listener
 * is added.
 */
package com.mob.a.sessiontrack;

import com.mob.Sdk;
import com.mob.core.ReportSender;
import com.mob.core.SessionConfig;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ActivityTracker;

import java.util.HashMap;

/**
 * 
 * 异步启动跟踪器或上报
 * 
 *
 */
final class TrackerStartThread extends Thread {
	final SessionTracker session;

	TrackerStartThread(SessionTracker session) {
		this.session = session;
	}

	@Override
	public final void run() {
		boolean prepage = SessionConfig.isPageViewEnabled();
		boolean primeTime = SessionConfig.isTopTimeEnabled();
		if (prepage || primeTime) {
			if (primeTime) {
				// Sends run times saved before the process last ended, before new ones can be
				// recorded.
				session.reportTopTimes();
			}
			// 发送PV数据
			// 计算PV
			if (prepage) {
				try {
					HashMap<String, Object> log = new HashMap<String, Object>();
					log.put("type", "PV");
					log.put("datetime", SessionConfig.now());
					ReportSender.getInstance().send(SessionConfig.now(),log);
				} catch (Throwable e) {
					MobLog.getInstance().w(e);
				}
			}

			// 添加Tracker
			ActivityTracker.getInstance(Sdk.getContext()).addTracker(
					new SessionActivityListener(this, primeTime, prepage));

		}
	}
}
