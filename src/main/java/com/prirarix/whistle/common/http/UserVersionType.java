package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UpdateInfo;

/**
 * The newest app version and how to get it.
 */
final class UserVersionType extends TypeToken<DataObject<UpdateInfo>> {
    final WhistleApi api;

    UserVersionType(WhistleApi api) {
        this.api = api;
    }
}
