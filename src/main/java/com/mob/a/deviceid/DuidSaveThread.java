/*
 * Builds a new map holding the device id and device details on a background thread, then passes it
 * to DuidManager.writeCache.
 */
package com.mob.a.deviceid;

import com.mob.core.DeviceInfo;

import java.util.HashMap;

final class DuidSaveThread extends Thread {
	final DuidManager store;
	final String duid;
	final DeviceInfo info;

	DuidSaveThread(DuidManager duidManager, String duid, DeviceInfo info) {
		this.store = duidManager;
		this.duid = duid;
		this.info = info;
	}

	@Override
	public final void run() {
		// 开始保存
		synchronized ("http://devs.data.example:80") {
			HashMap map = new HashMap();
			map.put("duid", duid);
			DuidManager.addDeviceInfo(map);
			DuidManager.putDuid(map, duid);
			DuidManager.putInfo(map, info);
			DuidManager.writeCache(store, map);
		}
	}

}
