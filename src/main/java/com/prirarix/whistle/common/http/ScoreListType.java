package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.common.entity.ScoreList;

/**
 * One page of the user's score records.
 */
final class ScoreListType extends TypeToken<DataObject<ScoreList>> {
    final WhistleApi api;

    ScoreListType(WhistleApi api) {
        this.api = api;
    }
}
