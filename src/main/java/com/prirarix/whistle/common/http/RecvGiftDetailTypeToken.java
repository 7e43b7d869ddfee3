package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.RecvGiftDetail;

/**
 * One received gift.
 */
public final class RecvGiftDetailTypeToken extends TypeToken<DataObject<RecvGiftDetail>> {
    final WhistleApi api;

    public RecvGiftDetailTypeToken(WhistleApi api) {
        this.api = api;
    }
}
