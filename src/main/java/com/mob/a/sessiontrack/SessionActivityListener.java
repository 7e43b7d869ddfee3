/*
 * Lifecycle listener that turns foreground and background changes into session data kept on the
 * shared SessionTracker. A resume marks the session as in the foreground, may start timing and may
 * send a PV log. Stopping or destroying the tracked activity saves the run time under top_time and
 * reports it. Only resume, stop and destroy do any work.
 */
package com.mob.a.sessiontrack;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.mob.core.ReportSender;
import com.mob.core.SessionConfig;
import com.mob.tools.MobLog;
import com.mob.tools.utils.ActivityTracker;

import java.util.HashMap;

final class SessionActivityListener implements ActivityTracker.Tracker {
	final TrackerStartThread starter;
	final boolean recordTime;
	final boolean sendPv;

	SessionActivityListener(TrackerStartThread starter, boolean recordTime,
			boolean sendPv) {
		this.starter = starter;
		this.recordTime = recordTime;
		this.sendPv = sendPv;
	}

	@Override
	public void onCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onStarted(Activity activity) {
	}

	@Override
	public void onResumed(Activity activity) {// 前台运行
		// Only the first resume after a stop counts as entering the foreground; moving between
		// activities keeps resumed true and skips this block.
		if (!starter.session.resumed) {

			SessionConfig.setLastStopTime(0);

			if (this.recordTime && starter.session.sessionStart == 0) {
				starter.session.sessionStart = SessionConfig.now();
			}

			if (this.sendPv) {
				try {
					HashMap<String, Object> log = new HashMap<String, Object>();
					log.put("type", "PV");
					log.put("datetime", SessionConfig.now());
					ReportSender.getInstance().send(SessionConfig.now(), log);
				} catch (Throwable e) {
					MobLog.getInstance().w(e);
				}
			}
		}
		starter.session.resumed = true;
		starter.session.activity = activity;
	}

	@Override
	public void onPaused(Activity activity) {
	}

	@Override
	public void onStopped(Activity activity) {// 从前台切换到后台进行时，

		// A stop counts as going to the background only for the activity last resumed, or when
		// none is recorded; stopping an older activity after a newer one has resumed is ignored.
		if (starter.session.activity == null
				|| activity.equals(starter.session.activity)) {
			starter.session.resumed = false;
			starter.session.activity = null;
			SessionConfig.setLastStopTime(SystemClock.elapsedRealtime());
			if (recordTime && starter.session.sessionStart != 0) {
				try {
					starter.session.openPrefs();
					HashMap map = (HashMap) starter.session.prefs.get("top_time");
					if (map == null) {
						map = new HashMap();
					}

					long now = SessionConfig.now();

					// Example: a start of 1000 and a stop at 61000 store the entry 61000 -> 60000,
					// keyed by the stop time.
					long timeRun = now - starter.session.sessionStart;
					map.put(now, timeRun);
					starter.session.prefs.put("top_time", map);
					starter.session.reportTopTimes();
				} catch (Throwable e) {
					MobLog.getInstance().d(e);
				}
				// Cleared even when saving failed, so the next time in the foreground starts a new
				// timing.
				starter.session.sessionStart = 0;
			}
		}
	}

	@Override
	public void onDestroyed(Activity activity) {
		// After onStopped has cleared the activity, the null check lets this pass again and only
		// resets the stop time, because sessionStart is already 0.
		onStopped(activity);
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
	}
}
