package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.module.my_card.QRCodeBean;

/**
 * A time-limited QR code of the user's card.
 */
public final class QRCodeDataType extends TypeToken<DataObject<QRCodeBean>> {
    final WhistleApi api;

    public QRCodeDataType(WhistleApi api) {
        this.api = api;
    }
}
