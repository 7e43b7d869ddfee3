package com.prirarix.whistle.common.entity;

/** The newest app version: whether to update, whether it is forced, and the package to fetch. */
public class UpdateInfo {

    boolean need_update;
    boolean force_update;
    String version;
    String url;
    String md5;

    public boolean needUpdate() {
        return need_update;
    }

    public boolean forceUpdate() {
        return force_update;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
