// Stand-in for the HMS agent's GetTokenHandler: told the result of a token request (0 for success);
// the token itself reaches the app's PushReceiver.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
