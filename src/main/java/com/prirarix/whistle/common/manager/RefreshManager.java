package com.prirarix.whistle.common.manager;

/**
 * Types of the refresh that asks the server to resend the messages this device missed.
 */
public final class RefreshManager {

    private RefreshManager() {
    }

    /** Told once a refresh round has finished. */
    public interface RefreshCallback {
        void onRefresh();
    }

    /** Outcome of the latest refresh, shared by every round. */
    public static final class ResendResult {
        static final ResendResult INSTANCE = new ResendResult();

        public boolean success;
        public String message;

        public static ResendResult getInstance() {
            return INSTANCE;
        }
    }
}
