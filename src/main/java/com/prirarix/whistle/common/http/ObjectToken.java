/*
 * Gson type token for DataObject<Object>, leaving the payload untyped; stores the api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class ObjectToken extends TypeToken<DataObject<Object>> {

    final WhistleApi api;

    public ObjectToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
