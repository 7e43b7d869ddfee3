/*
 * Process-wide singleton holding the session state shared with the lifecycle listener: the
 * foreground flag, the start time, the last resumed activity and the top_time preferences.
 * Creating it starts TrackerStartThread. reportTopTimes sends each stored run time as a BACK_INFO
 * log and then clears the stored map.
 */
package com.mob.a.sessiontrack;

import android.app.Activity;

import com.mob.Sdk;
import com.mob.core.ReportSender;
import com.mob.core.SessionConfig;
import com.mob.tools.MobLog;
import com.mob.tools.proguard.PublicMemberKeeper;
import com.mob.tools.utils.SharePrefrenceHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 统计Activity的会话，并上报统计信息
 */
public final class SessionTracker implements PublicMemberKeeper {
	private static SessionTracker instance;
	boolean resumed;
	/**
	 * Zero means no session is being timed.
	 */
	long sessionStart = 0;
	Activity activity;
	SharePrefrenceHelper prefs;

	private SessionTracker() {
		// 异步启动
		new TrackerStartThread(this).start();
	}

	/**
	 * 开始会话监测
	 */
	public synchronized static void start2() {
		if (instance == null) {
			instance = new SessionTracker();
		}
	}

	/**
	 * Opens the preference store on first use; synchronized so that concurrent callers share one
	 * instance.
	 */
	final synchronized void openPrefs() {
		if (prefs == null) {
			prefs = new SharePrefrenceHelper(Sdk.getContext());
			prefs.open("top_time");
		}
	}

	/***
	 * 处理剩下的TOP_TIME类型数据
	 */
	final void reportTopTimes() {
		try {
			openPrefs();
			HashMap map = (HashMap) prefs.get("top_time");
			if (map != null && !map.isEmpty()) {
				Iterator iter = map.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Long, Long> entry = (Map.Entry<Long, Long>) iter
							.next();
					long timeStamp = entry.getKey();

					long sessionTime = entry.getValue();
					HashMap<String, Object> log = new HashMap<String, Object>();
					log.put("type", "BACK_INFO");
					log.put("datetime", SessionConfig.now());

					HashMap details = new HashMap();

					details.put("runtimes", sessionTime);
					log.put("data", details);

					// Each log is sent with the stop time as its timestamp, while datetime holds
					// the time of sending.
					ReportSender.getInstance().send(timeStamp, log);

				}
				// Removed only after every entry is sent; if a send throws, the map stays and the
				// whole map is sent again on the next call.
				prefs.remove("top_time");
			}
		} catch (Throwable e) {
			MobLog.getInstance().w(e);
		}

	}
}
