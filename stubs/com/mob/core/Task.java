// Stand-in for Mob's Task: work that LockFiles runs while it holds a lock.
package com.mob.core;

public interface Task {

    /** Runs the work; LockFiles.runLocked hands back what it returns. */
    boolean execute();
}
