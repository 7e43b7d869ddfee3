// Stand-in for the HMS agent's ConnectHandler: told the result of connecting to HMS (0 for success).
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
