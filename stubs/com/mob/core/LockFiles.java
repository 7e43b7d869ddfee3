// Stand-in for Mob's LockFiles: runs a task while holding a lock file, so that one thread of one
// process at a time does it.
package com.mob.core;

import com.mob.Sdk;
import com.mob.tools.MobLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashSet;

public final class LockFiles {
    /** Paths locked by this process; a file lock alone does not keep out the threads of one process. */
    static final HashSet<String> held = new HashSet<String>();

    private LockFiles() {
    }

    /** The path of the lock file name in the app's files folder, its folders made. */
    public static String lockPath(String name) {
        File file = new File(Sdk.getContext().getFilesDir(), name);
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }

    /**
     * Runs task while holding the lock of the file at path. With wait set it waits for the lock,
     * else the task is skipped while another holds it. Returns what the task returns, false when
     * it did not run.
     */
    public static boolean runLocked(String path, boolean wait, Task task) {
        synchronized (held) {
            while (held.contains(path)) {
                if (!wait) {
                    return false;
                }
                try {
                    held.wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
            held.add(path);
        }
        try {
            RandomAccessFile file = new RandomAccessFile(path, "rw");
            try {
                FileLock lock = wait ? file.getChannel().lock() : file.getChannel().tryLock();
                if (lock == null) {
                    return false;
                }
                try {
                    return task.execute();
                } finally {
                    lock.release();
                }
            } finally {
                file.close();
            }
        } catch (Exception e) {
            MobLog.getInstance().w(e);
            return false;
        } finally {
            synchronized (held) {
                held.remove(path);
                held.notifyAll();
            }
        }
    }
}
