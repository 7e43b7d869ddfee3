package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CustomOrgListBean;

import java.util.List;

/**
 * The user's own receiver groups.
 */
final class CustomGroupType extends TypeToken<DataObject<List<CustomOrgListBean.GroupInfo>>> {
    final WhistleApi api;

    CustomGroupType(WhistleApi api) {
        this.api = api;
    }
}
