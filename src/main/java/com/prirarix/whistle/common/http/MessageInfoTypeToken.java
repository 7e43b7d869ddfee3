/*
 * Gson type token for a DataObject holding a GetMessageInfoResult; its getType() gives the full
 * generic type for parsing message-info responses.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;

/**
 * 消息信息Token
 */
final class MessageInfoTypeToken extends TypeToken<DataObject<GetMessageInfoResult>> {

    /** The api. */
    final WhistleApi api;

    MessageInfoTypeToken(WhistleApi api) {
        this.api = api;
    }
}
