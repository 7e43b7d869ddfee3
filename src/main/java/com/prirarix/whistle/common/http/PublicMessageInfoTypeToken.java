package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;

/**
 * The Class PublicMessageInfoTypeToken.
 */
public final class PublicMessageInfoTypeToken extends TypeToken<DataObject<GetMessageInfoResult>> {

    /**
     * The client.
     */
    final WhistleApi client;

    /**
     * Instantiates a new message info type token.
     *
     * @param client the client
     */
    public PublicMessageInfoTypeToken(WhistleApi client) {
        this.client = client;
    }
}
