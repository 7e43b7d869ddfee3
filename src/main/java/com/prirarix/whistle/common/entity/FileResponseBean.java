package com.prirarix.whistle.common.entity;

/** An uploaded file's path under the download address. */
public class FileResponseBean {

    String uri;

    public String getUri() {
        return uri;
    }
}
