/*
 * Gson type token for DataObject<List<ReceiptBean>>; subclassing keeps the list element type that
 * a plain Class would lose.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ReceiptBean;

import java.util.List;

public final class ReceiptListToken extends TypeToken<DataObject<List<ReceiptBean>>> {
    final WhistleApi api;

    public ReceiptListToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
