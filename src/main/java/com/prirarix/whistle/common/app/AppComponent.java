package com.prirarix.whistle.common.app;

/**
 * Hands the application its managers.
 */
public interface AppComponent {

    void inject(WhistleApplication application);
}
