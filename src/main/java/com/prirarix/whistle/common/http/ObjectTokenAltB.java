/*
 * Gson type token for DataObject<Object>, leaving the payload untyped; stores the api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class ObjectTokenAltB extends TypeToken<DataObject<Object>> {

    final WhistleApi api;

    ObjectTokenAltB(WhistleApi whistleApi) {
        api = whistleApi;
    }

}
