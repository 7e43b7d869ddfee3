package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

/**
 * Whether the server deleted a sent notice.
 */
public final class MsgDelOptTypeToken extends TypeToken<DataObject<Boolean>> {
    final WhistleApi api;

    public MsgDelOptTypeToken(WhistleApi api) {
        this.api = api;
    }
}
