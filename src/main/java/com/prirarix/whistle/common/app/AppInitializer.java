package com.prirarix.whistle.common.app;

import dagger.MembersInjector;

/**
 * The component: its injector fills the application's manager fields from the ConfigProvider.
 */
public final class AppInitializer implements AppComponent {

    final MembersInjector<WhistleApplication> injector;

    public AppInitializer(Builder builder) {
        ConfigProvider provider = builder.configProvider;
        // MultiDexApplication has no injected members of its own.
        injector = WhistleApplicationInjector.create(app -> { },
                provider::provideIMSettingManager,
                provider::provideSettingManager,
                provider::provideStatusBarManager,
                provider::provideContactManager,
                provider::provideGroupManager,
                provider::provideNativeAppManager,
                provider::provideImagePickManager,
                provider::provideMessageManager,
                provider::provideChatManager,
                provider::provideContactListManager,
                provider::providePedometerConnection,
                provider::provideSessionManager,
                provider::provideNetworkManager);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(WhistleApplication application) {
        injector.injectMembers(application);
    }

    public static final class Builder {
        ConfigProvider configProvider;
    }
}
