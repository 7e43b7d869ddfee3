package com.prirarix.whistle.common.entity;

import java.util.List;

/**
 * The school's app settings: which modules the main menu offers (by tag), and how a password is
 * changed or found again (password_change 1 in the app, 2 on the school's pages, 3 not at all).
 */
public class AppConfigBean {

    List<String> module_array;
    int password_change = 1;
    String password_url;
    String reset_pwd_url;
    String protocol_url;
    String version_url;

    public List<String> getModule_array() {
        return module_array;
    }

    public int getPassword_change() {
        return password_change;
    }

    public String getPassword_url() {
        return password_url;
    }

    public String getReset_pwd_url() {
        return reset_pwd_url;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public String getVersion_url() {
        return version_url;
    }
}
