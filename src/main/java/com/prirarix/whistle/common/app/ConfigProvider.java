package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.manager.ChatManager;
import com.prirarix.whistle.common.manager.ContactListManager;
import com.prirarix.whistle.common.manager.ContactManager;
import com.prirarix.whistle.common.manager.GroupManager;
import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.manager.ImagePickManager;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.NetworkManager;
import com.prirarix.whistle.common.manager.PedometerConnection;
import com.prirarix.whistle.common.manager.SessionManager;
import com.prirarix.whistle.common.manager.SettingManager;
import com.prirarix.whistle.common.manager.StatusBarManager;

/**
 * Makes the application's managers, each bound to the running WhistleApplication.
 */
public final class ConfigProvider {

    final WhistleApplication application = WhistleApplication.getInstance();

    IMSettingManager provideIMSettingManager() {
        return new IMSettingManager();
    }

    SettingManager provideSettingManager() {
        return new SettingManager();
    }

    StatusBarManager provideStatusBarManager() {
        return new StatusBarManager(application);
    }

    ContactManager provideContactManager() {
        return new ContactManager();
    }

    GroupManager provideGroupManager() {
        return new GroupManager(application);
    }

    NativeAppManager provideNativeAppManager() {
        return new NativeAppManager();
    }

    ImagePickManager provideImagePickManager() {
        return new ImagePickManager(application);
    }

    MessageManager provideMessageManager() {
        return new MessageManager(application);
    }

    ChatManager provideChatManager() {
        return new ChatManager();
    }

    ContactListManager provideContactListManager() {
        return new ContactListManager(application);
    }

    PedometerConnection providePedometerConnection() {
        return new PedometerConnection(application);
    }

    SessionManager provideSessionManager() {
        return new SessionManager();
    }

    NetworkManager provideNetworkManager() {
        return new NetworkManager();
    }
}
