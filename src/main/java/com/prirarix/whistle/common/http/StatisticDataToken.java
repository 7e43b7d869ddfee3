/*
 * Gson type token for DataObject<Object>, leaving the payload untyped; stores the statistics
 * client.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

final class StatisticDataToken extends TypeToken<DataObject<Object>> {
    final StatisticClient client;

    StatisticDataToken(StatisticClient statisticClient) {
        client = statisticClient;
    }
}
