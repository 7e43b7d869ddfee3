package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ResendMsgInfoResultBean;

/**
 * The reply to re-registering the push client ids.
 */
final class ReSendMsgType extends TypeToken<DataObject<ResendMsgInfoResultBean>> {
    final WhistleApi api;

    ReSendMsgType(WhistleApi api) {
        this.api = api;
    }
}
