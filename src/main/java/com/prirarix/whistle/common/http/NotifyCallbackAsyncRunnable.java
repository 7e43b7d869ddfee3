/*
 * Runs on the main thread and passes a finished task straight to its callback with no status
 * check; nothing happens when the callback is missing or cancelled.
 */
package com.prirarix.whistle.common.http;

final class NotifyCallbackAsyncRunnable implements Runnable {

    final HttpRunnable httpRunnable;

    NotifyCallbackAsyncRunnable(HttpRunnable runnable) {
        httpRunnable = runnable;
    }

    @Override
    public final void run() {
        if (httpRunnable.task.callback != null && !httpRunnable.task.callback.cancelled) {
            httpRunnable.task.callback.onResponse(httpRunnable.task);
        }
    }
}
