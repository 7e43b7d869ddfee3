package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GiftList;

/**
 * The gifts of the store.
 */
public final class GiftListTypeToken extends TypeToken<DataObject<GiftList>> {
    final WhistleApi api;

    public GiftListTypeToken(WhistleApi api) {
        this.api = api;
    }
}
