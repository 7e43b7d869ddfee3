package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

/**
 * Lets Gson read DataObject<Object> through getType().
 */
public final class ObjectToken extends TypeToken<DataObject<Object>> {

    final WhistleApi listener;

    public ObjectToken(WhistleApi whistleApi) {
        listener = whistleApi;
    }
}
