/*
 * Callback that, on an ok DataObject reply, empties the client's used-time list, caches an empty
 * JSON array and resets client.startTime to now. It then forwards every reply, ok or not, to the
 * wrapped callback if one was given.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.cache.CacheUtils;

final class StatisticResultCallback extends ResponseCallback {

    final StatisticClient client;
    final ResponseCallback callback;

    StatisticResultCallback(StatisticClient statisticClient, ResponseCallback responseCallback) {
        client = statisticClient;
        callback = responseCallback;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (task.data != null && ((DataObject) task.data).isOk()) {
            client.usedTimeList.clear();
            CacheUtils.putString(client.cacheKey, "[]");
            client.startTime = System.currentTimeMillis();
        }
        if (callback != null) {
            callback.onResponse(task);
        }
    }
}
