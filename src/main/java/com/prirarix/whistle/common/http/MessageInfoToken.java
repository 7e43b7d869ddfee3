/*
 * Gson type token whose getType() yields DataObject<GetMessageInfoResult> as the parse target; it
 * only stores the api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;

public final class MessageInfoToken extends TypeToken<DataObject<GetMessageInfoResult>> {
    final WhistleApi api;

    public MessageInfoToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
