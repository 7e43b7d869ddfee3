package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.SendGiftList;

/**
 * One page of the gifts the user sent.
 */
public final class SendGiftListTypeToken extends TypeToken<DataObject<SendGiftList>> {
    final WhistleApi api;

    public SendGiftListTypeToken(WhistleApi api) {
        this.api = api;
    }
}
