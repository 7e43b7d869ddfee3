package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.UnReceiptOptInfoList;

/**
 * Lets Gson read DataObject<UnReceiptOptInfoList> through getType().
 */
public final class UnReceiptOptInfoToken extends TypeToken<DataObject<UnReceiptOptInfoList>> {
    final WhistleApi api;

    public UnReceiptOptInfoToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
