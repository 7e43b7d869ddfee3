package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.MsgReadState;

/**
 * A notice's read and receipt counts.
 */
public final class MsgReadStateTypeToken extends TypeToken<DataObject<MsgReadState>> {
    final WhistleApi api;

    public MsgReadStateTypeToken(WhistleApi api) {
        this.api = api;
    }
}
