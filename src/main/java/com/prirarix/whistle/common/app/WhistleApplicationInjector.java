/*
 * Fills the manager fields of a WhistleApplication from Dagger providers. create takes the
 * base-class injector and one provider per manager, and builds the injector through the private
 * constructor. injectMembers first runs the base injector, then sets each field from its
 * provider's get(). Each injection calls every provider once, so the provider decides whether a
 * field gets a new or a shared instance.
 */
package com.prirarix.whistle.common.app;

import android.support.multidex.MultiDexApplication;

import com.prirarix.whistle.common.manager.IMSettingManager;
import com.prirarix.whistle.common.manager.NativeAppManager;
import com.prirarix.whistle.common.manager.StatusBarManager;
import com.prirarix.whistle.common.manager.SettingManager;
import com.prirarix.whistle.common.manager.ChatManager;
import com.prirarix.whistle.common.manager.ContactManager;
import com.prirarix.whistle.common.manager.MessageManager;
import com.prirarix.whistle.common.manager.GroupManager;
import com.prirarix.whistle.common.manager.PedometerConnection;
import com.prirarix.whistle.common.manager.ImagePickManager;
import com.prirarix.whistle.common.manager.ContactListManager;
import com.prirarix.whistle.common.manager.SessionManager;
import com.prirarix.whistle.common.manager.NetworkManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Implements the raw MembersInjector, so injectMembers takes Object and casts it. create still
 * returns it as MembersInjector<WhistleApplication>.
 */
public final class WhistleApplicationInjector implements MembersInjector {
  /**
   * Injects the members declared on the MultiDexApplication side of the hierarchy.
   */
  private final MembersInjector<MultiDexApplication> appInjector;
  private final Provider<IMSettingManager> imSettingManagerProvider;
  private final Provider<SettingManager> settingManagerProvider;
  private final Provider<StatusBarManager> statusBarManagerProvider;
  private final Provider<ContactManager> contactManagerProvider;
  private final Provider<GroupManager> groupManagerProvider;
  private final Provider<NativeAppManager> nativeAppManagerProvider;
  private final Provider<ImagePickManager> imagePickManagerProvider;
  /**
   * Supplies the MessageManager that ends up in the userDataManager field.
   */
  private final Provider<MessageManager> userDataManagerProvider;
  private final Provider<ChatManager> chatManagerProvider;
  private final Provider<ContactListManager> contactListManagerProvider;
  /**
   * Supplies the PedometerConnection that ends up in the stepCounterManager field.
   */
  private final Provider<PedometerConnection> pedometerConnectionProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;

  @Override
  public final void injectMembers(Object instance) {
    // This check runs before the cast, so a null fails with this message instead of a
    // ClassCastException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any instance that is not a WhistleApplication throws ClassCastException here.
    WhistleApplication p = (WhistleApplication) instance;
    // The base-class members are injected before any WhistleApplication field is set.
    appInjector.injectMembers(p);
    // Each get() runs in this field order. A provider that throws leaves the fields after it
    // unset.
    p.imSettingManager = imSettingManagerProvider.get();
    p.settingManager = settingManagerProvider.get();
    p.statusBarManager = statusBarManagerProvider.get();
    p.contactManager = contactManagerProvider.get();
    p.groupManager = groupManagerProvider.get();
    p.nativeAppManager = nativeAppManagerProvider.get();
    // Two field names do not follow provider types. The MessageManager goes into
    // userDataManager, and the PedometerConnection into stepCounterManager.
    p.imagePickManager = imagePickManagerProvider.get();
    p.userDataManager = userDataManagerProvider.get();
    p.chatManager = chatManagerProvider.get();
    p.contactListManager = contactListManagerProvider.get();
    p.stepCounterManager = pedometerConnectionProvider.get();
    p.sessionManager = sessionManagerProvider.get();
    p.networkManager = networkManagerProvider.get();
  }

  /**
   * Private, so instances come only from create.
   */
  private WhistleApplicationInjector(
      MembersInjector<MultiDexApplication> appInjector,
      Provider<IMSettingManager> imSettingManagerProvider,
      Provider<SettingManager> settingManagerProvider,
      Provider<StatusBarManager> statusBarManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<NativeAppManager> nativeAppManagerProvider,
      Provider<ImagePickManager> imagePickManagerProvider,
      Provider<MessageManager> userDataManagerProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<ContactListManager> contactListManagerProvider,
      Provider<PedometerConnection> pedometerConnectionProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider is stored and
    // fails later, when injectMembers calls get() on it.
    assert appInjector != null;
    this.appInjector = appInjector;  
    assert imSettingManagerProvider != null;
    this.imSettingManagerProvider = imSettingManagerProvider;  
    assert settingManagerProvider != null;
    this.settingManagerProvider = settingManagerProvider;  
    assert statusBarManagerProvider != null;
    this.statusBarManagerProvider = statusBarManagerProvider;  
    assert contactManagerProvider != null;
    this.contactManagerProvider = contactManagerProvider;  
    assert groupManagerProvider != null;
    this.groupManagerProvider = groupManagerProvider;  
    assert nativeAppManagerProvider != null;
    this.nativeAppManagerProvider = nativeAppManagerProvider;  
    assert imagePickManagerProvider != null;
    this.imagePickManagerProvider = imagePickManagerProvider;  
    assert userDataManagerProvider != null;
    this.userDataManagerProvider = userDataManagerProvider;  
    assert chatManagerProvider != null;
    this.chatManagerProvider = chatManagerProvider;  
    assert contactListManagerProvider != null;
    this.contactListManagerProvider = contactListManagerProvider;  
    assert pedometerConnectionProvider != null;
    this.pedometerConnectionProvider = pedometerConnectionProvider;  
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;  
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  /**
   * Every provider parameter has a distinct type argument, so passing two providers in the wrong
   * order fails to compile.
   */
  public static MembersInjector<WhistleApplication> create(
      MembersInjector<MultiDexApplication> appInjector,
      Provider<IMSettingManager> imSettingManagerProvider,
      Provider<SettingManager> settingManagerProvider,
      Provider<StatusBarManager> statusBarManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<GroupManager> groupManagerProvider,
      Provider<NativeAppManager> nativeAppManagerProvider,
      Provider<ImagePickManager> imagePickManagerProvider,
      Provider<MessageManager> userDataManagerProvider,
      Provider<ChatManager> chatManagerProvider,
      Provider<ContactListManager> contactListManagerProvider,
      Provider<PedometerConnection> pedometerConnectionProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {  
    // Passes the arguments through in the same order as the constructor's parameters.
    return new WhistleApplicationInjector(
        appInjector, 
        imSettingManagerProvider, 
        settingManagerProvider, 
        statusBarManagerProvider, 
        contactManagerProvider, 
        groupManagerProvider, 
        nativeAppManagerProvider, 
        imagePickManagerProvider, 
        userDataManagerProvider, 
        chatManagerProvider, 
        contactListManagerProvider, 
        pedometerConnectionProvider, 
        sessionManagerProvider, 
        networkManagerProvider);
  }
}
