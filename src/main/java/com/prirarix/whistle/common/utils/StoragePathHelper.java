package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds writable storage volumes under /storage for when the primary external storage is not
 * mounted. rootPath is the first one found, else the app's internal files folder.
 */
public final class StoragePathHelper {
    private static StoragePathHelper instance;

    /** Writable volumes whose name does not mark them as an SD card. */
    final List<String> storagePaths = new ArrayList<>();
    /** Writable volumes named like an SD card ("sdcard", "extSdCard", ...). */
    final List<String> sdcardPaths = new ArrayList<>();
    String rootPath;

    private StoragePathHelper() {
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                if (volume.isDirectory() && volume.canWrite()) {
                    boolean sdcard = volume.getName().toLowerCase().contains("sd");
                    (sdcard ? sdcardPaths : storagePaths).add(volume.getAbsolutePath());
                }
            }
        }
        if (!storagePaths.isEmpty()) {
            rootPath = storagePaths.get(0);
        } else if (!sdcardPaths.isEmpty()) {
            rootPath = sdcardPaths.get(0);
        } else {
            rootPath = WhistleApplication.getInstance().getFilesDir().getAbsolutePath();
        }
    }

    public static synchronized StoragePathHelper getInstance() {
        if (instance == null) {
            instance = new StoragePathHelper();
        }
        return instance;
    }
}
