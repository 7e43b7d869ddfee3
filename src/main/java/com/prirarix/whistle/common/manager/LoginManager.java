package com.prirarix.whistle.common.manager;

/**
 * Types of signing out.
 */
public final class LoginManager {

    private LoginManager() {
    }

    /** Told how WhistleApplication.logout ended. */
    public interface LogoutCallback {
        void onLogout();

        void onLogoutFailed();
    }
}
