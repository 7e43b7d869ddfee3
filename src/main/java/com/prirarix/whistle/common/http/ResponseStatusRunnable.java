/*
 * Main-thread step that checks a parsed reply before delivery. Five account-related status codes
 * are translated and sent to AppErrorDispatcher instead of the callback, and every other status
 * goes to the callback unless it is missing or cancelled.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.app.AppErrorDispatcher;
import com.prirarix.whistle.common.utils.AppLogger;

final class ResponseStatusRunnable implements Runnable {

    final HttpRunnable httpRunnable;

    ResponseStatusRunnable(HttpRunnable runnable) {
        httpRunnable = runnable;
    }

    @Override
    public final void run() {
        int errcode = ((DataObject) httpRunnable.result).getStatus();

        // This default is never dispatched, because the else branch below is reached only for the
        // five codes the switch maps.
        int targetCode = 123456;
        if (errcode != 0) {
            AppLogger.debug(HttpRunnable.TAG, "HttpTaskPool.mHandler.post---errorCode: " + errcode + "--errorMsg: " + ((DataObject) httpRunnable.result).getMsg());
        }
        // 账号类错误码转换为应用内统一处理的错误码
        switch (errcode) {
            // For example, 11001 becomes 10004, 11002 becomes 10002, and 10001 stays 10001.
            case 10000:
                targetCode = 10003;
                break;
            case 10001:
                targetCode = 10001;
                break;
            case 11001:
                targetCode = 10004;
                break;
            case 11002:
                targetCode = 10002;
                break;
            case 11005:
                targetCode = 10005;
                break;
        }

        // These are the same five codes as in the switch; any of them means this task's callback
        // is never called.
        if (errcode != 10000 &&
                errcode != 10001 &&
                errcode != 11001 &&
                errcode != 11002 &&
                errcode != 11005) {
            if (httpRunnable.task.callback != null && !httpRunnable.task.callback.cancelled) {
                httpRunnable.task.callback.onResponse(httpRunnable.task);
            }
        } else {
            AppErrorDispatcher.dispatch(targetCode);
        }

    }
}
