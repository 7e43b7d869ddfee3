package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.CardResultBean;

/**
 * The result of showing the school card's QR code.
 */
public final class CardResultDataType extends TypeToken<DataObject<CardResultBean>> {
    final WhistleApi api;

    public CardResultDataType(WhistleApi api) {
        this.api = api;
    }
}
