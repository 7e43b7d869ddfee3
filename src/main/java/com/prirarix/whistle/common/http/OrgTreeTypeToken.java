/*
 * Gson type token for DataObject<OrgTreeBean>, used by WhistleApi's org-tree and IM user-info
 * requests.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.OrgTreeBean;

public final class OrgTreeTypeToken extends TypeToken<DataObject<OrgTreeBean>> {
    final WhistleApi api;
    public OrgTreeTypeToken(WhistleApi api) {
        super();
        this.api = api;
    }
}
