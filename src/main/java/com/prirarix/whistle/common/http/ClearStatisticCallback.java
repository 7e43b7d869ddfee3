/*
 * Response callback that acts only on an ok DataObject reply: it empties the client's in-memory
 * used-time list and writes an empty JSON array under the client's cache key, so both agree.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.cache.CacheUtils;

public final class ClearStatisticCallback extends ResponseCallback {

    final StatisticClient client;

    public ClearStatisticCallback(StatisticClient statisticClient) {
        client = statisticClient;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (task.data != null && ((DataObject) task.data).isOk()) {
            client.usedTimeList.clear();
            CacheUtils.putString(client.cacheKey, "[]");
        }
    }
}
