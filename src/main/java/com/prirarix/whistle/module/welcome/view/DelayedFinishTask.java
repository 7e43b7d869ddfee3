/*
 * Runnable that finishes the welcome activity; DelayedStartTask schedules it one second after
 * starting the next screen.
 */
package com.prirarix.whistle.module.welcome.view;

final class DelayedFinishTask implements Runnable {
    final DelayedStartTask parent;

    DelayedFinishTask(DelayedStartTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.finish();
    }
}
