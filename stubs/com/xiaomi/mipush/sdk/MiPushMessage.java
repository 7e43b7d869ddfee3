// Stand-in for Xiaomi's MiPushMessage: a pushed message's content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
