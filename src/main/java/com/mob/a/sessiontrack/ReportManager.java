package com.mob.a.sessiontrack;

import android.os.Handler;
import android.os.Looper;

import com.mob.Sdk;
import com.mob.core.LockFiles;
import com.mob.core.ReportSender;
import com.mob.core.SessionConfig;
import com.mob.tools.MobLog;
import com.mob.tools.utils.SharePrefrenceHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends, every loop interval, the session lengths that SessionTracker keeps in its "top_time"
 * preferences and has not sent, through ReportSender as BACK_INFO logs.
 */
public final class ReportManager {
	/**
	 * Session lengths by stop time, taken from the cache by findReportable until sendPending sends them.
	 */
	static final HashMap<Long, Long> pending = new HashMap<Long, Long>();
	Handler handler;
	SharePrefrenceHelper prefs;

	/**
	 * Construction only starts the loop thread.
	 */
	public ReportManager() {
		new ReportLoopThread(this).start();
	}

	static String dir() {
		return LockFiles.lockPath("comm/locks/.report_lock");
	}

	/**
	 * Runs on the loop thread once its looper is ready, and sends the first pass.
	 */
	static void startLoop(ReportManager owner) {
		owner.handler = new Handler(Looper.myLooper(), new ReportHandler(owner));
		owner.handler.sendEmptyMessage(0);
	}

	final synchronized SharePrefrenceHelper openPrefs() {
		if (prefs == null) {
			prefs = new SharePrefrenceHelper(Sdk.getContext());
			prefs.open("top_time");
		}
		return prefs;
	}

	final HashMap readCache() {
		return (HashMap) openPrefs().get("top_time");
	}

	/**
	 * Stores map as the kept session lengths; null clears them.
	 */
	final void writeCache(HashMap map) {
		if (map == null) {
			openPrefs().remove("top_time");
		} else {
			openPrefs().put("top_time", map);
		}
	}

	/**
	 * Takes the entries of map into pending; returns pending, or null when it holds none.
	 */
	static synchronized HashMap<Long, Long> findReportable(HashMap map) {
		for (Object item : map.entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			if (entry.getKey() instanceof Long && entry.getValue() instanceof Long) {
				pending.put((Long) entry.getKey(), (Long) entry.getValue());
			}
		}
		return pending.isEmpty() ? null : pending;
	}

	/**
	 * Sends each pending session length, stamped with its stop time; those that fail go back
	 * into the cache.
	 */
	static synchronized void sendPending(ReportManager owner) {
		Iterator<Map.Entry<Long, Long>> iter = pending.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Long, Long> entry = iter.next();
			try {
				HashMap<String, Object> details = new HashMap<String, Object>();
				details.put("runtimes", entry.getValue());
				HashMap<String, Object> log = new HashMap<String, Object>();
				log.put("type", "BACK_INFO");
				log.put("datetime", SessionConfig.now());
				log.put("data", details);
				ReportSender.getInstance().send(entry.getKey(), log);
				iter.remove();
			} catch (Throwable t) {
				MobLog.getInstance().w(t);
			}
		}
		if (!pending.isEmpty()) {
			try {
				HashMap cache = owner.readCache();
				if (cache == null) {
					cache = new HashMap();
				}
				cache.putAll(pending);
				owner.writeCache(cache);
				pending.clear();
			} catch (Throwable t) {
				// Left pending for the next pass.
				MobLog.getInstance().w(t);
			}
		}
	}
}
