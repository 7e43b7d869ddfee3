package com.prirarix.whistle.common.entity;

/** How an app's page opens; browser "default" means the system browser. */
public class OpenWithBean {

    String browser;

    public String getBrowser() {
        return browser;
    }
}
