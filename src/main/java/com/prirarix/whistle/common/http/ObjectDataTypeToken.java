/*
 * Gson type token for DataObject<Object>, also holding a WhistleApi reference.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class ObjectDataTypeToken extends TypeToken<DataObject<Object>> {
    final WhistleApi api;
    public ObjectDataTypeToken(WhistleApi api){super();this.api=api;}
}
