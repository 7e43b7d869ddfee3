package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.MySendNoticeList;

/**
 * The notices the user sent.
 */
public final class MsgListTypeToken extends TypeToken<DataObject<MySendNoticeList>> {
    final WhistleApi api;

    public MsgListTypeToken(WhistleApi api) {
        this.api = api;
    }
}
