package com.prirarix.whistle.common.http;

/**
 * Receives a finished HttpTask on the main thread; task.data holds the parsed reply. A cancelled
 * callback is skipped.
 */
public abstract class ResponseCallback {

    public boolean cancelled;

    public abstract void onResponse(HttpTask task);
}
