/*
 * Task that passes its map to the manager's saveCache when executed, and always returns false.
 */
package com.mob.a.deviceid;

import com.mob.core.Task;

import java.util.HashMap;

/**
 * 保存一个Map
 */
final class MapSaveCallback implements Task {
	final DuidManager store;
	final HashMap map;

	MapSaveCallback(DuidManager duidManager, HashMap map) {
		this.store = duidManager;
		this.map = map;
	}

	@Override
	public final boolean execute() {
		store.saveCache(map);
		return false;
	}
	
}
