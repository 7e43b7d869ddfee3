package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.GiftHomeBean;

/**
 * The user's score and gift summary.
 */
final class ScoreType extends TypeToken<DataObject<GiftHomeBean>> {
    final WhistleApi api;

    ScoreType(WhistleApi api) {
        this.api = api;
    }
}
