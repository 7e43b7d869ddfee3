package com.prirarix.whistle.common.app;

/** Ends the two-minute wait after a bind-phone code was sent, so another may be asked for. */
public final class BindPhoneTimeoutTask implements Runnable {

    final WhistleApplication application;

    public BindPhoneTimeoutTask(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.canResendBindPhoneCode = true;
    }
}
