/*
 * Reads the cached device id and, when none is cached and generation is requested, creates one and
 * saves it unless skipSave is set. The result goes back through the first slot of the caller's
 * array, and any failure is only logged.
 */
package com.mob.a.deviceid;

import com.mob.core.Task;
import com.mob.tools.MobLog;

import java.util.HashMap;

final class DuidLoadCallback implements Task {
	final DuidManager store;
	final boolean generate;
	final boolean skipSave;
	/**
	 * The caller reads the result from out[0], so the array needs at least one element; the slot
	 * stays as it was if an exception is thrown.
	 */
	final String[] out;

	DuidLoadCallback(DuidManager duidManager, boolean generate,
			boolean skipSave, String[] out) {
		this.store = duidManager;
		this.generate = generate;
		this.skipSave = skipSave;
		this.out = out;
	}

	@Override
	public final boolean execute() {
		try {
			// A missing cache is treated as an empty map, so the lookup below still runs.
			HashMap map = DuidManager.readCache();
			if (map == null) {
				map = new HashMap();
			}
			String duid = (String) map.get("duid");
			if (duid == null && generate) {
				duid = DuidManager.generateDuid();
				if (!skipSave) {
					map.put("duid", duid);
					DuidManager.saveCache(map);
				}
			}
			out[0] = duid;
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}
		return false;
	}
	
}
