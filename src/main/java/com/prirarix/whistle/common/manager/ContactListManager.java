package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.CustomOrgListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's custom receiver groups, restored from the "group_list" cache when the user
 * changes.
 */
public final class ContactListManager {

    public final WhistleApplication application;
    public final List<CustomOrgListBean.GroupInfo> groups = new ArrayList<>();

    public ContactListManager(WhistleApplication application) {
        this.application = application;
    }

    /** Null when no group has that id. */
    public CustomOrgListBean.GroupInfo getGroupInfo(String groupId) {
        for (CustomOrgListBean.GroupInfo group : groups) {
            if (groupId.equals(group.getGroup_id())) {
                return group;
            }
        }
        return null;
    }
}
