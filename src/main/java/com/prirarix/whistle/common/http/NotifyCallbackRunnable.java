/*
 * Delivers a finished task on the main thread exactly as NotifyCallbackAsyncRunnable does,
 * skipping any status check and any missing or cancelled callback.
 */
package com.prirarix.whistle.common.http;

final class NotifyCallbackRunnable implements Runnable {

    final HttpRunnable httpRunnable;

    NotifyCallbackRunnable(HttpRunnable runnable) {
        httpRunnable = runnable;
    }

    @Override
    public final void run() {
        if (httpRunnable.task.callback != null && !httpRunnable.task.callback.cancelled) {
            httpRunnable.task.callback.onResponse(httpRunnable.task);
        }
    }


}
