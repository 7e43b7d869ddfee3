package com.prirarix.whistle.common.entity;

/** The JSON payload of a push message. */
public class GeTuiPayload {

    String msgType;

    public String getMsgType() {
        return msgType;
    }
}
