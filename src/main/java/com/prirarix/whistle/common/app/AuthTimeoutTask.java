package com.prirarix.whistle.common.app;

/** Ends the two-minute wait that scheduleAuthCheck starts. */
final class AuthTimeoutTask implements Runnable {

    final WhistleApplication application;

    AuthTimeoutTask(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.authCheckDone = true;
    }
}
