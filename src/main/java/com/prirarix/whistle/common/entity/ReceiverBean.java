package com.prirarix.whistle.common.entity;

import java.util.List;

/** The receivers chosen for a notice: custom groups, departments and users, by id. */
public class ReceiverBean {

    List<String> custom;
    List<String> org;
    List<String> user;

    public List<String> getCustom() {
        return custom;
    }

    public List<String> getOrg() {
        return org;
    }

    public List<String> getUser() {
        return user;
    }
}
