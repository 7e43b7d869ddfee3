package com.prirarix.whistle.common.entity;

/** An account that signed in on this device. */
public class AccountInfo {
    public String username;
}
