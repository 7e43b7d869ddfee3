/*
 * Public Gson type token for DataObject<Object>, leaving the payload untyped; stores the
 * statistics client.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

public final class StatisticDataTokenPublic extends TypeToken<DataObject<Object>> {
    final StatisticClient client;

    public StatisticDataTokenPublic(StatisticClient statisticClient) {
        client = statisticClient;
    }
}
