// Stand-in for the HMS agent's GetPushStateHandler: told the result of a push state request (0 for success).
package com.huawei.android.hms.agent.push.handler;

public interface GetPushStateHandler {
    void onResult(int rst);
}
