package com.prirarix.whistle.common.manager;

/**
 * Injected into WhistleApplication.settingManager; the switches themselves are kept by
 * IMSettingManager.
 */
public final class SettingManager {
}
