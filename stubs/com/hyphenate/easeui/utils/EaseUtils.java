package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/** Stand-in for EaseUI's group helpers. */
public class EaseUtils {
    public static EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return EMClient.getInstance().groupManager().getGroupFromServer(groupId);
    }

    /** The group's members, its owner among them. */
    public static List<String> getMemberList(EMGroup group) {
        return group.getMembers();
    }

    public static int getMemberCount(EMGroup group) {
        return group.getMembers().size();
    }
}
