package com.prirarix.whistle.common.manager;

/**
 * Injected into WhistleApplication.contactManager; no caller asks anything of it yet.
 */
public final class ContactManager {
}
