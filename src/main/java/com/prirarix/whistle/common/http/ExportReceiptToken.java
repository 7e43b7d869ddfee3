/*
 * Gson type token whose getType() yields DataObject<ExportReceiptResult> as the parse target; it
 * only stores the api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ExportReceiptResult;

/**
 * 导出回执
 */
public final class ExportReceiptToken extends TypeToken<DataObject<ExportReceiptResult>> {
    final WhistleApi api;

    public ExportReceiptToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
