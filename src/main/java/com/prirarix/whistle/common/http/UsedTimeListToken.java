/*
 * Gson type token for a bare ArrayList<StatisticClient.UsedTimeBean> with no DataObject wrapper;
 * stores the client.
 */
package com.prirarix.whistle.common.http;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class UsedTimeListToken extends TypeToken<ArrayList<StatisticClient.UsedTimeBean>> {
    final StatisticClient client;

    public UsedTimeListToken(StatisticClient statisticClient) {
        client = statisticClient;
    }
}
