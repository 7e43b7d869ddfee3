package com.prirarix.whistle.common.entity;

/** A file attached to a notice: name, path (local, or on the server once uploaded), type, size. */
public class NoticeFileInfo {

    String name;
    String path;
    String type;
    long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
