package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;

/**
 * 消息信息Token
 */
final class MessageInfoTypeToken extends TypeToken<DataObject<GetMessageInfoResult>> {

    /** The client. */
    final WhistleApi client;

    MessageInfoTypeToken(WhistleApi client) {
        this.client = client;
    }
}
