package com.prirarix.whistle.common.entity;

/** The outcome of a card operation an app reports. */
public class CardResultBean implements java.io.Serializable {

    boolean ok;
    String result;
    String description;
    String appId;
    String appName;
    boolean needRefresh;

    public boolean isOk() {
        return ok;
    }

    public String getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
