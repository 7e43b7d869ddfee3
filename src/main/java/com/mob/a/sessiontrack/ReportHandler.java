/*
 * Handles message 0 on the report looper. Each pass sleeps for the report interval, clears the
 * cache if it holds a reportable entry, sends pending reports and schedules itself again after the
 * loop interval. A non-positive interval schedules nothing, so the loop stops.
 */
package com.mob.a.sessiontrack;

import android.os.Handler;
import android.os.Message;

import com.mob.core.SessionConfig;

import java.util.HashMap;

/*package*/final class ReportHandler implements Handler.Callback {
	final ReportManager owner;

	ReportHandler(ReportManager owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			long nextTime = SessionConfig.getReportInterval();
			//每次执行消息会先休眠ReportInterval秒
			if (nextTime > 0) {
				try {
					// The interval is in seconds, so 5 becomes a 5000 ms sleep that blocks this
					// looper.
					Thread.sleep(nextTime * 1000);
					//读取缓存HashMap
					HashMap map = owner.readCache();
					//找到可以上传的HashMap
					if (map != null && !map.isEmpty()
							&& ReportManager.findReportable(map) != null) {
						owner.writeCache(null);
					}
				} catch (Throwable t) {
					
				}
				ReportManager.sendPending(owner);
				owner.handler.sendEmptyMessageDelayed(0, SessionConfig
						.getLoopInterval() * 1000);//每次循环间隔时间
			}
		}
			break;
		}
		return false;
	}
}
