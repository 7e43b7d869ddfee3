package com.mob.a.deviceid;

import android.content.Context;
import android.os.Build;

import com.mob.Sdk;
import com.mob.core.DeviceInfo;
import com.mob.core.LockFiles;
import com.mob.tools.utils.SharePrefrenceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * Keeps this device's Mob id (duid) in a cache file, with a copy in preferences, under a file lock.
 */
public final class DuidManager {

	/**
	 * The cached duid. With generate, one is made when none is cached, and cached unless skipSave.
	 */
	public String getDuid(boolean generate, boolean skipSave) {
		String[] out = new String[1];
		LockFiles.runLocked(lockPath(), true, new DuidLoadCallback(this, generate, skipSave, out));
		return out[0];
	}

	/**
	 * Caches duid with this device's details, on a thread of its own.
	 */
	public void saveDuid(String duid) {
		new DuidSaveThread(this, duid, new DeviceInfo(Sdk.getContext())).start();
	}

	static String lockPath() {
		return LockFiles.lockPath("comm/locks/.duid_lock");
	}

	static File cacheFile() {
		return new File(Sdk.getContext().getFilesDir(), "comm/dbs/.duid");
	}

	static SharePrefrenceHelper prefs() {
		SharePrefrenceHelper prefs = new SharePrefrenceHelper(Sdk.getContext());
		prefs.open("duid");
		return prefs;
	}

	/**
	 * The cached map, else one holding the duid copied to preferences, else null.
	 */
	static HashMap readCache() throws Exception {
		File file = cacheFile();
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			try {
				ObjectInputStream in = new ObjectInputStream(fis);
				return (HashMap) in.readObject();
			} finally {
				fis.close();
			}
		}
		Object duid = prefs().get("duid");
		if (duid == null) {
			return null;
		}
		HashMap map = new HashMap();
		map.put("duid", duid);
		return map;
	}

	static void saveCache(HashMap map) {
		try {
			File file = cacheFile();
			file.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(map);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot write " + cacheFile(), e);
		}
	}

	static String generateDuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * The device the duid was saved on.
	 */
	static void addDeviceInfo(HashMap map) {
		map.put("model", Build.MODEL);
		map.put("manufacturer", Build.MANUFACTURER);
		map.put("sysver", Build.VERSION.RELEASE);
	}

	/**
	 * Copies duid to preferences, which readCache falls back on, and stamps the map with the time.
	 */
	static void putDuid(HashMap map, String duid) {
		prefs().put("duid", duid);
		map.put("saveTime", System.currentTimeMillis());
	}

	static void putInfo(HashMap map, DeviceInfo info) {
		map.put("androidId", info.getAndroidId());
	}

	/**
	 * Caches map under the lock.
	 */
	static void writeCache(DuidManager store, HashMap map) {
		LockFiles.runLocked(lockPath(), true, new MapSaveCallback(store, map));
	}
}
