package com.prirarix.whistle.common.manager;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CustomOrgListBean;

import java.util.List;

/** Type of the cached "group_list": the custom groups of a ContactListManager. */
public final class GroupListTypeToken extends TypeToken<List<CustomOrgListBean.GroupInfo>> {

    final ContactListManager manager;

    public GroupListTypeToken(ContactListManager manager) {
        this.manager = manager;
    }
}
