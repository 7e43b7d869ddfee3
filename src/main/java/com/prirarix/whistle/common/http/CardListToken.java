/*
 * Gson type token whose getType() yields DataObject<CardListResultBean> as the parse target; it
 * only stores the api.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CardListResultBean;

/**
 * 用户的名片列表
 */
final class CardListToken extends TypeToken<DataObject<CardListResultBean>> {
    final WhistleApi api;

    CardListToken(WhistleApi whistleApi) {
        api = whistleApi;
    }
}
