package com.prirarix.whistle.common.entity;

/** Kinds of app. */
public class AppInfo {

    public enum AppType {
        APP_CENTER("app_center");

        public final String value;

        AppType(String value) {
            this.value = value;
        }
    }
}
