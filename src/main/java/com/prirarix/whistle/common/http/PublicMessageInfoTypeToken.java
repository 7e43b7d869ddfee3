package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GetMessageInfoResult;

/**
 * The Class PublicMessageInfoTypeToken.
 */
public final class PublicMessageInfoTypeToken extends TypeToken<DataObject<GetMessageInfoResult>> {

    /**
     * The api.
     */
    final WhistleApi api;

    /**
     * Instantiates a new message info type token.
     *
     * @param api the api
     */
    public PublicMessageInfoTypeToken(WhistleApi api) {
        this.api = api;
    }
}
