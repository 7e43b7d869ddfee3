package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.AppBean;

/**
 * An app's details.
 */
final class AppDetailType extends TypeToken<DataObject<AppBean>> {
    final WhistleApi api;

    AppDetailType(WhistleApi api) {
        this.api = api;
    }
}
