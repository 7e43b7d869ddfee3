/*
 * Gson type token for DataObject<Object>, leaving the payload untyped; stores the api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class ObjectTokenAltA extends TypeToken<DataObject<Object>> {

    final WhistleApi api;

    ObjectTokenAltA(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
