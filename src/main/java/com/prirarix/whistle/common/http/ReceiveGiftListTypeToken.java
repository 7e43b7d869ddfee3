package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ReceiveGiftList;

/**
 * One page of the gifts the user received.
 */
public final class ReceiveGiftListTypeToken extends TypeToken<DataObject<ReceiveGiftList>> {
    final WhistleApi api;

    public ReceiveGiftListTypeToken(WhistleApi api) {
        this.api = api;
    }
}
