package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UserLoginResult;

/**
 * Login and user info replies: the user with his orgs under my_info.
 */
public final class UserLoginResultTypeToken extends TypeToken<DataObject<UserLoginResult>> {
    final WhistleApi api;

    public UserLoginResultTypeToken(WhistleApi api) {
        this.api = api;
    }
}
