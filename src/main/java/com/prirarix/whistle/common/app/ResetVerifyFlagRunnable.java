package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.ContactListManager;

/** Ends the wait after a verify code was sent, so another may be asked for. */
public final class ResetVerifyFlagRunnable implements Runnable {

    final WhistleApplication application;

    public ResetVerifyFlagRunnable(WhistleApplication application) {
        this.application = application;
    }

    ResetVerifyFlagRunnable(ContactListManager contactListManager) {
        this(contactListManager.application);
    }

    @Override
    public void run() {
        application.canResendPasswordCode = true;
    }
}
