/*
 * Gson type token for DataObject<List<SelectFilterBean>>, keeping the list element type for
 * parsing; stores the api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.SelectFilterBean;

import java.util.List;

/**
 * 搜索过滤条件
 */
public final class SelectFilterListToken extends TypeToken<DataObject<List<SelectFilterBean>>> {
    final WhistleApi api;

    public SelectFilterListToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
