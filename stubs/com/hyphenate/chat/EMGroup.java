package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the Easemob chat SDK: a chat group, its owner and its members (the owner among them). */
public class EMGroup {
    final String groupId;
    final String groupName;
    final String owner;
    final List<String> members = new CopyOnWriteArrayList<>();

    EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }
}
