package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AuthorityListBean;

/**
 * What the user may send and to whom.
 */
final class UserAuthorityType extends TypeToken<DataObject<AuthorityListBean>> {
    final WhistleApi api;

    UserAuthorityType(WhistleApi api) {
        this.api = api;
    }
}
