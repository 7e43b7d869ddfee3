/*
 * Runs each HttpTask on one shared thread pool and provides the main-looper Handler through which
 * HttpRunnable delivers results on the UI thread.
 */
package com.prirarix.whistle.common.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpTaskPool {

    /**
     * 优先级队列
     */
    public static PriorityBlockingQueue<HttpTask> taskQueue = new PriorityBlockingQueue<>();

    /**
     * 创建一个新线程的方法
     */
    private static final ThreadFactory threadFactory = new HttpThreadFactory();
    /**
     * 阻塞队列
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
    /**
     * 最后一个请求
     */
    public static HttpTask lastTask;
    /**
     * 线程池
     */
    public static final Executor executor = new ThreadPoolExecutor(5, 256, 1, TimeUnit.SECONDS, workQueue, threadFactory);

    /**
     * 回调处理器
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Wraps the task in an HttpRunnable and submits it; every task except request code 400113
     * becomes lastTask, set on the caller's thread before the pool runs it.
     */
    public static void execute(HttpTask task) {
        try {
            HttpRunnable httpRunnable = new HttpRunnable(task);
            if (task.requestCode != 400113) {
                lastTask = task;
            }
            // With 5 core threads, a queue of 10 and a cap of 256, a 6th concurrent task waits in
            // the queue, and extra threads start only once 10 tasks are waiting. A task arriving
            // with 256 threads busy and a full queue is rejected, and the exception is caught and
            // printed, so that task never runs and its callback is never called.
            executor.execute(httpRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
