package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetAllFavoriteResultBean;

/**
 * The user's favourite (collected) apps.
 */
final class CollectionListType extends TypeToken<DataObject<GetAllFavoriteResultBean>> {
    final WhistleApi api;

    CollectionListType(WhistleApi api) {
        this.api = api;
    }
}
