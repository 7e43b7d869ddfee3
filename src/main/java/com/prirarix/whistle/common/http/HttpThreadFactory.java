package com.prirarix.whistle.common.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the request threads "HttpTask #1", "HttpTask #2"... and runs them below the UI thread's
 * priority.
 */
final class HttpThreadFactory implements ThreadFactory {

    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "HttpTask #" + count.getAndIncrement());
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
